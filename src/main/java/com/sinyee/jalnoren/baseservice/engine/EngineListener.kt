package com.sinyee.jalnoren.baseservice.engine

interface EngineListener {
    fun goBackToHomePage()

    fun intoGame()
}
