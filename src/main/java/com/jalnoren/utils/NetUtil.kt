package com.jalnoren.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.jalnoren.app.App
import java.util.Locale

object NetUtil {

    private fun activeNetwork(): NetworkInfo? {
        val manager = App.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo
    }

    @JvmStatic
    fun isNetActive(): Boolean {
        return activeNetwork()?.isConnected == true
    }

    /**
     * 当前网络类型：wifi、mobile等，无网络时为none，读取失败时为空
     */
    @JvmStatic
    fun getNetworkType(): String {
        return try {
            val info = activeNetwork()
            when {
                info == null || !info.isConnected -> "none"
                info.type == ConnectivityManager.TYPE_WIFI -> "wifi"
                info.type == ConnectivityManager.TYPE_MOBILE -> "mobile"
                else -> info.typeName.lowercase(Locale.US)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
