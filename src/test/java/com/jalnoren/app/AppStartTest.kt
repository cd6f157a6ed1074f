/*
 * Robolectric tests of app start. After start, the content view holds the home page with the
 * splash inside it and the nine-logo panel on top, crash extras carry network and battery, and one
 * looping player exists. The banner module registers only when onCreate runs again after the first
 * launch. A banner request without config fails through its listener.
 */
package com.jalnoren.app

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.managers.CrashExtraInfoManager
import com.jalnoren.plugin.bannermanager.PluginBannerManager
import com.jalnoren.plugin.bannermanager.factory.BannerAdFactory
import com.jalnoren.plugin.ninelogo.view.NineLogoMainView
import com.jalnoren.players
import com.jalnoren.startHome
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startShowsGameSplashAndPanelOverAll() {
        val content = startHome().get().findViewById<ViewGroup>(android.R.id.content)!!
        val app = App.get()
        // The home page is the first child of the content view and the splash is its second child.
        // The nine-logo panel is added to content after the home page, so it draws over both.
        assertSame(app.homePage, content.getChildAt(0))
        assertSame(app.splashView, app.homePage!!.getChildAt(1))
        assertTrue(content.getChildAt(1) is NineLogoMainView)
        assertEquals(setOf("network", "battery"), CrashExtraInfoManager.getExtraInfo().keys)
        assertTrue(players.single().isLooping)
    }

    @Test
    fun bannerModuleRegistersFromTheSecondLaunchWithBannerAtBottom() {
        val app = App.get()
        // Precondition: the state still counts as first install and first launch, and no module is
        // registered yet.
        assertTrue(App.getAppInfo().isFirstInstallVersion && App.getAppInfo().isFirstLaunch)
        assertTrue(app.modules.isEmpty())
        // A second onCreate counts as a later launch, and exactly one module, the banner manager,
        // is then registered.
        app.onCreate()
        val module = app.modules.single() as PluginBannerManager
        assertEquals(AppModuleName.AD_BannerManager, module.getModuleName())
        assertTrue(module.isInternationalAdLoad())
        startHome()
        val banner = BannerAdFactory.internationalAd!!
        assertSame(app.homePage, banner.parent)
        assertEquals(Gravity.BOTTOM, (banner.layoutParams as FrameLayout.LayoutParams).gravity)
    }

    @Test
    fun bannerWithoutConfigIsNullAndTellsListener() {
        val failures = mutableListOf<String>()
        val module = PluginBannerManager(App.get())
        module.initAd(null)
        // With no config there is no view: onAdFailed must run once and onAdShow never.
        assertNull(module.createBannerView(object : BBAdListener {
            override fun onAdShow() = fail()

            override fun onAdFailed(msg: String) {
                failures.add(msg)
            }
        }))
        assertEquals(1, failures.size)
    }
}
