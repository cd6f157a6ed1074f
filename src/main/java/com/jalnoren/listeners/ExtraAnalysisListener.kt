package com.jalnoren.listeners

interface ExtraAnalysisListener {
    fun onRefresh(extraInfo: Map<String, String>)
}
