/*
 * Stand-in for the game engine's loading screen, which this source doesn't hold: showing it only
 * logs.
 */
package com.jalnoren.managers

import android.util.Log

object GoogleSplashGameLoadingManager {
    fun showLoading() {
        Log.i("GoogleSplashGameLoadingManager", "showLoading")
    }
}
