/*
 * Stand-in for the sound-download plugin, which this source doesn't hold: it downloads nothing, so
 * no loading view is ever needed for it; showLoadingView only logs.
 */
package com.jalnoren.plugins.pao

import android.util.Log

object GoogleDownloadSoundPao {
    fun isShowLoadingView(): Boolean {
        return false
    }

    fun showLoadingView() {
        Log.i("GoogleDownloadSoundPao", "showLoadingView")
    }
}
