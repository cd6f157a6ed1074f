/*
 * Stand-in for the game engine, which this source doesn't hold: the game's screen is a plain
 * coloured view with the word "Game", and starting the game tells EngineManager's listeners.
 */
package com.jalnoren.utils

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.sinyee.jalnoren.base.proxy.LogUtil
import com.sinyee.jalnoren.baseservice.engine.EngineManager

object GameCallbackManager {
    fun callGameStart() {
        LogUtil.w("GameCallbackManager", "callGameStart")
        EngineManager.intoGame()
    }

    fun createGameView(context: Context): View {
        val game = TextView(context)
        game.text = "Game"
        game.textSize = 48f
        game.gravity = Gravity.CENTER
        game.setTextColor(Color.WHITE)
        game.setBackgroundColor(0xFF6A1B9A.toInt())
        return game
    }
}
