package com.sinyee.jalnoren.base.proxy

import com.jalnoren.analytics.AiolosAnalytics

/**
 * 功能：统计事件代理
 */
object AnalysisManager {
    @JvmStatic
    fun recordEvent(eventId: String, key: String?, value: String) {
        AiolosAnalytics.get().recordEvent(eventId, key, value)
    }

    @JvmStatic
    fun aiolos(): AiolosAnalytics {
        return AiolosAnalytics.get()
    }
}
