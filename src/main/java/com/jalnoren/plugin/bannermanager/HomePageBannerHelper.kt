package com.jalnoren.plugin.bannermanager

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.app.App
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.factory.BannerAdFactory
import com.sinyee.jalnoren.base.proxy.LogUtil

/**
 * 功能：把banner放到首页底部
 */
object HomePageBannerHelper {
    private const val TAG = "HomePageBannerHelper"

    fun onHomePageCreate() {
        val homePage = App.get().homePage ?: return
        val banner = BannerAdFactory.createBannerView(object : BBAdListener {
            override fun onAdShow() {
                LogUtil.w(TAG, "banner show")
            }

            override fun onAdFailed(msg: String) {
                LogUtil.w(TAG, "banner failed: $msg")
            }
        }) ?: return
        (banner.parent as? ViewGroup)?.removeView(banner)
        homePage.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }
}
