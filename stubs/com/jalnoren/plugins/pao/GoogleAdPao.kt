/*
 * Stand-in for the ad plugin, which this source doesn't hold: each call logs what it is given under
 * the tag GoogleAdPao; the sequence id is made from the ad type, app key and image path.
 */
package com.jalnoren.plugins.pao

import android.util.Log

object GoogleAdPao {
    private const val TAG = "GoogleAdPao"

    fun preLoad(adType: String, appKey: String?) {
        Log.i(TAG, "preLoad $adType $appKey")
    }

    fun handleLocalData(adType: String) {
        Log.i(TAG, "handleLocalData $adType")
    }

    fun getSeqId(appKey: String?, imagePath: String?, adType: String): String {
        return adType + "_" + appKey + "_" + (imagePath ?: "").hashCode().toUInt().toString(16)
    }

    fun writeShowTime(key: String, updateTime: Long, showNum: Int) {
        Log.i(TAG, "writeShowTime $key $updateTime $showNum")
    }
}
