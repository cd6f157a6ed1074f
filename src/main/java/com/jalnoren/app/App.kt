/*
 * The application: records each launch in its SharedPreferences, starts the network listener and
 * CrashExtraInfoManager, registers the modules that ask for it and tells the crash manager when
 * the app comes to the foreground (first started activity) or goes to the background.
 */
package com.jalnoren.app

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.base.AppModule
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.managers.CrashExtraInfoManager
import com.jalnoren.plugin.bannermanager.PluginBannerManager
import com.sinyee.jalnoren.baseservice.manager.NetChangeManager
import org.json.JSONArray

class App : Application(), Application.ActivityLifecycleCallbacks {

    val isScreenVertical: Boolean
        get() = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    /**
     * 已注册的组件
     */
    val modules = mutableListOf<AppModule<*>>()
    var homePage: FrameLayout? = null
    var splashView: View? = null
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        app = this
        appInfo = recordLaunch()
        NetChangeManager.getInstance().init(this)
        // 启动崩溃附带信息管理：记录当前网络和电量
        CrashExtraInfoManager.getExtraInfo()
        registerActivityLifecycleCallbacks(this)
        val bannerManager = PluginBannerManager(this)
        if (bannerManager.autoRegister()) {
            modules.add(bannerManager)
            bannerManager.initSDK()
            bannerManager.initAd(readAdConfig())
        }
    }

    private fun recordLaunch(): AppInfoBean {
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        val version = packageManager.getPackageInfo(packageName, 0).longVersionCode
        val firstVersion = prefs.getLong(KEY_FIRST_VERSION, version)
        val firstLaunch = !prefs.getBoolean(KEY_LAUNCHED, false)
        prefs.edit().putLong(KEY_FIRST_VERSION, firstVersion).putBoolean(KEY_LAUNCHED, true).apply()
        return AppInfoBean(firstVersion == version, firstLaunch)
    }

    private fun readAdConfig(): List<AdConfigItemBean> {
        val array = JSONArray(assets.open(AD_CONFIG_PATH).bufferedReader().use { it.readText() })
        return (0 until array.length()).map { AdConfigItemBean(array.getJSONObject(it).optString("adId")) }
    }

    fun removeSplashView() {
        (splashView?.parent as? ViewGroup)?.removeView(splashView)
        splashView = null
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) {
            CrashExtraInfoManager.onAppForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) {
            CrashExtraInfoManager.onAppBackground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private const val PREFS_NAME = "app_info"
        private const val KEY_FIRST_VERSION = "first_version"
        private const val KEY_LAUNCHED = "launched"
        private const val AD_CONFIG_PATH = "ad_config.json"
        private lateinit var app: App
        private lateinit var appInfo: AppInfoBean

        @JvmStatic
        fun get(): App {
            return app
        }

        @JvmStatic
        fun getAppInfo(): AppInfoBean {
            return appInfo
        }
    }
}
