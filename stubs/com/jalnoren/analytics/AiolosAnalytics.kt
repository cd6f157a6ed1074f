/*
 * Stand-in for the analytics service, which this source doesn't hold: it logs each event it is
 * given under the tag AiolosAnalytics.
 */
package com.jalnoren.analytics

import android.util.Log

class AiolosAnalytics private constructor() {

    fun recordEvent(eventId: String, vararg values: String?) {
        Log.i(TAG, "event $eventId ${values.joinToString(",")}")
    }

    fun startTrack(trackId: String, value: String, params: Map<String, String>) {
        Log.i(TAG, "track $trackId $value $params")
    }

    companion object {
        private const val TAG = "AiolosAnalytics"
        private val instance = AiolosAnalytics()

        @JvmStatic
        fun get(): AiolosAnalytics {
            return instance
        }
    }
}
