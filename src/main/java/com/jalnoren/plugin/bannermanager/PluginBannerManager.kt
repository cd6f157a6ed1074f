/*
 * Registers the banner ad feature as an app module and forwards its banner calls to
 * BannerAdFactory and HomePageBannerHelper. initSDK adds the module as an engine listener, while
 * the home-page return and game-entry hooks do nothing here. Whether an international ad counts as
 * loaded depends only on BannerAdFactory holding one. Automatic registration is skipped on the
 * first launch of the first installed version and otherwise follows the base module.
 */
package com.jalnoren.plugin.bannermanager

import android.content.Context
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.factory.BannerAdFactory
import com.jalnoren.plugins.interfaces.IBannerManager
import com.sinyee.jalnoren.baseservice.engine.EngineListener
import com.sinyee.jalnoren.baseservice.engine.EngineManager

/**
 * 功能：Banner管理组件
 *      初始化bannerAd
 */
class PluginBannerManager(context: Context) : AppModule<IBannerManager>(context),
    IBannerManager,
    EngineListener {

    companion object {
        const val TAG = "PluginBannerManager"
    }

    override fun getModuleName(): String {
        return AppModuleName.AD_BannerManager
    }

    override fun desc(): String {
        return "Banner管理组件"
    }

    override fun isInternationalAdLoad(): Boolean {
        return BannerAdFactory.internationalAd != null
    }

    /**
     * 初始化SDK
     */
    override fun initSDK() {
        super.initSDK()
        // 注册Engine监听
        EngineManager.addListener(this)
    }

    override fun onHomePageCreate() {
        super.onHomePageCreate()
        HomePageBannerHelper.onHomePageCreate()
    }

    override fun initHomePage() {
        // Unlike onHomePageCreate, this override does not call the base implementation.
        BannerAdFactory.initHomePage()
    }

    override fun goBackToHomePage() {

    }

    override fun intoGame() {

    }

    override fun createBannerView(listener: BBAdListener): View? {
        return BannerAdFactory.createBannerView(listener)
    }

    override fun initAd(adConfigItemList: List<AdConfigItemBean>?) {
        BannerAdFactory.initAd(adConfigItemList)
    }

    override fun getModuleImpl(): IBannerManager {
        // The module serves as its own IBannerManager implementation.
        return this
    }

    override fun autoRegister(): Boolean {
        val version = App.getAppInfo()
        //首个安装版本的第一次启动时不自动注册
        return if (version.isFirstInstallVersion && version.isFirstLaunch) {
            false
        } else {
            super.autoRegister()
        }
    }
}
