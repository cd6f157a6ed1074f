/*
 * Stand-in for the startup-view plugin, which this source doesn't hold: it shows no startup view,
 * so removing it only logs.
 */
package com.jalnoren.plugins.pao

import android.util.Log

object StartupViewPao {
    fun removeStartupView() {
        Log.i("StartupViewPao", "removeStartupView")
    }
}
