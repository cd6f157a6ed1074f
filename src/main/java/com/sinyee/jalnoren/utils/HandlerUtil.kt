package com.sinyee.jalnoren.utils

import android.os.Handler
import android.os.Looper

object HandlerUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 切换到主线程执行
     */
    @JvmStatic
    fun post(task: () -> Unit) {
        mainHandler.post(task)
    }
}
