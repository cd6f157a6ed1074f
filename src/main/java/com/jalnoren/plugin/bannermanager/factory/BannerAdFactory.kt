package com.jalnoren.plugin.bannermanager.factory

import android.text.TextUtils
import android.view.View
import com.jalnoren.adsdk.BannerAdSdk
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener

/**
 * 功能：Banner广告工厂：按配置加载banner，加载成功后持有为internationalAd
 */
object BannerAdFactory {

    var internationalAd: View? = null
    private var adConfigItems: List<AdConfigItemBean>? = null

    /**
     * 新的配置替换旧的banner，并加载第一个可用配置项的banner
     */
    fun initAd(adConfigItemList: List<AdConfigItemBean>?) {
        adConfigItems = adConfigItemList
        internationalAd = null
        loadBanner()
    }

    fun initHomePage() {
        if (internationalAd == null) {
            loadBanner()
        }
    }

    fun createBannerView(listener: BBAdListener): View? {
        val ad = internationalAd
        if (ad == null) {
            listener.onAdFailed("banner not loaded")
        } else {
            listener.onAdShow()
        }
        return ad
    }

    private fun loadBanner() {
        val item = adConfigItems?.firstOrNull { !TextUtils.isEmpty(it.adId) } ?: return
        BannerAdSdk.load(App.get(), item.adId!!) { internationalAd = it }
    }
}
