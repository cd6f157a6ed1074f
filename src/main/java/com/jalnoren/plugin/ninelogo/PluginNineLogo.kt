package com.jalnoren.plugin.ninelogo

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.plugin.ninelogo.config.NineLogoConfig
import com.jalnoren.plugin.ninelogo.model.NineLogoBean
import com.jalnoren.plugin.ninelogo.view.NineLogoMainView

/**
 * 功能：在启动页上显示九图标面板，随页面暂停、恢复背景音，面板结束时移除它
 */
class PluginNineLogo {

    private var mainView: NineLogoMainView? = null
    private var removed = false
    private var paused = false

    fun showNineLogo(activity: Activity, data: List<NineLogoBean>? = NineLogoConfig.getInstance().data) {
        removed = false
        val view = NineLogoMainView(activity, this, data)
        // 数据为空时面板在创建时已经结束，不再显示
        if (!removed) {
            mainView = view
            activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * 面板创建时已开始播放背景音，只在暂停之后重新播放
     */
    fun onResume() {
        if (paused) {
            paused = false
            mainView?.startBgSound()
        }
    }

    fun onPause() {
        paused = true
        mainView?.stopBgSound()
    }

    fun removeNineLogo() {
        removed = true
        (mainView?.parent as? ViewGroup)?.removeView(mainView)
        mainView = null
    }
}
