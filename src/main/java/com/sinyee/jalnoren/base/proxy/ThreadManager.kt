package com.sinyee.jalnoren.base.proxy

import java.util.concurrent.Executors

/**
 * 功能：后台任务线程，任务按提交顺序依次执行
 */
object ThreadManager {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun run(task: () -> Unit) {
        executor.execute(task)
    }
}
