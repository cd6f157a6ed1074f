package com.jalnoren.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.jalnoren.plugin.ninelogo.PluginNineLogo
import com.jalnoren.utils.GameCallbackManager

/**
 * 功能：启动页：游戏界面，其上为启动图，再上为九图标面板
 */
class MainActivity : Activity() {

    private val pluginNineLogo = PluginNineLogo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = App.get()
        val homePage = FrameLayout(this)
        homePage.addView(GameCallbackManager.createGameView(this))
        app.splashView = View(this).apply { setBackgroundColor(SPLASH_COLOR) }
        homePage.addView(app.splashView)
        setContentView(homePage)
        app.homePage = homePage
        for (module in app.modules) {
            module.onHomePageCreate()
            module.initHomePage()
        }
        pluginNineLogo.showNineLogo(this)
    }

    override fun onResume() {
        super.onResume()
        pluginNineLogo.onResume()
    }

    override fun onPause() {
        super.onPause()
        pluginNineLogo.onPause()
    }

    companion object {
        private const val SPLASH_COLOR = 0xFF1E3A5F.toInt()
    }
}
