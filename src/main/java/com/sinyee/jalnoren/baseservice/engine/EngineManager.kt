package com.sinyee.jalnoren.baseservice.engine

/**
 * 功能：游戏引擎事件分发
 */
object EngineManager {
    private val listeners = mutableListOf<EngineListener>()

    fun addListener(listener: EngineListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun intoGame() {
        for (l in listeners) {
            l.intoGame()
        }
    }
}
