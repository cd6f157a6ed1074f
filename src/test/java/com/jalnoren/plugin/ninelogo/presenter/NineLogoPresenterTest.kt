package com.jalnoren.plugin.ninelogo.presenter

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.app.MainActivity
import com.jalnoren.find
import com.jalnoren.logs
import com.jalnoren.plugin.magicview.common.CommonUnNetworkActivity
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.config.NineLogoConfig
import com.jalnoren.plugin.ninelogo.model.NineLogoBean
import com.jalnoren.plugin.ninelogo.view.NineLogoDataView
import com.jalnoren.plugin.ninelogo.view.NineLogoView
import com.jalnoren.players
import com.jalnoren.startHome
import com.jalnoren.utils.ApkFileProvider
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class NineLogoPresenterTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Each test starts from a fresh home activity with the nine-logo grid in place.
        activity = startHome().get()
    }

    private fun tapLogo(position: Int) {
        // Clicks the logo at that index in the single grid.
        activity.findViewById<View>(android.R.id.content)!!.find(NineLogoView::class.java).single()
            .find(ImageView::class.java)[position].performClick()
    }

    /**
     * Removes and returns the next intent started through the application, or null when none is
     * queued, so each intent is seen once.
     */
    private fun nextActivity(): Intent? = shadowOf(App.get()).nextStartedActivity

    /**
     * Registers the package with a launcher activity that answers MAIN and LAUNCHER, so a launch
     * intent for it resolves.
     */
    private fun install(packageName: String) {
        val packageManager = shadowOf(App.get().packageManager)
        packageManager.installPackage(PackageInfo().also { it.packageName = packageName })
        val launcher = ComponentName(packageName, "$packageName.Main")
        packageManager.addActivityIfNotPresent(launcher)
        packageManager.addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).also { it.addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun installedAppIsLaunchedAndTrackedAsOpened() {
        install("com.jalnoren.logo2")
        tapLogo(1)
        assertEquals("com.jalnoren.logo2", nextActivity()!!.component!!.packageName)
        assertTrue(logs("AiolosAnalytics").contains("track ZMT051 2 {com.jalnoren.logo2=打开}"))
    }

    @Test
    fun offlineOpensNoNetworkScreenOrInChineseToastsWithSound() {
        shadowOf(App.get().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tapLogo(0)
        // The first tap's intent is taken here, so the null at the end means the tap in the
        // Chinese locale started nothing.
        assertEquals(CommonUnNetworkActivity::class.java.name, nextActivity()!!.component!!.className)
        RuntimeEnvironment.setQualifiers("zh")
        tapLogo(0)
        assertEquals(App.get().getString(R.string.no_wifi), ShadowToast.getTextOfLatestToast())
        assertTrue(players.last().isPlaying)
        assertNull(nextActivity())
    }

    @Test
    fun onlineOpensGooglePlayWithReferrerAndTracksIt() {
        // With the market package present, an online tap goes to it with a details link and a
        // referrer.
        install("com.android.vending")
        tapLogo(2)
        val intent = nextActivity()!!
        assertEquals("com.android.vending", intent.`package`)
        assertTrue(intent.dataString!!.startsWith("market://details?id=com.jalnoren.logo3&referrer="))
        assertTrue(logs("AiolosAnalytics").contains("{com.jalnoren.logo3=跳转渠道}"))
    }

    @Test
    fun onlineWithoutMarketDownloadsThenInstalls() {
        // Port 0 lets the system pick a free port, which is read back for the URL below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/app.apk") {
            // Length 4 matches the four body bytes, which the test later finds in the saved APK.
            it.sendResponseHeaders(200, 4)
            it.responseBody.use { body -> body.write(byteArrayOf(1, 2, 3, 4)) }
        }
        server.start()
        try {
            val bean = NineLogoBean("com.jalnoren.dl", openUrl = "http://127.0.0.1:${server.address.port}/app.apk")
            val presenter = NineLogoPresenterImpl(object : NineLogoDataView {
                override fun updateData(list: List<NineLogoBean>) {}
            })
            presenter.handleClick(activity, bean, 0)
            var intent: Intent? = null
            // Polls up to 100 times, 50 ms apart, idling the main looper so the download's result
            // can post and start the install intent.
            for (i in 0 until 100) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
                intent = nextActivity() ?: continue
                break
            }
            assertEquals(ApkFileProvider.APK_MIME, intent!!.type)
            assertArrayEquals(byteArrayOf(1, 2, 3, 4), File(App.get().filesDir, "com.jalnoren.dl.apk").readBytes())
            // A second click with the file already saved starts an install with the same URI. The
            // install label then appears twice, so splitting on it gives 3 parts.
            presenter.handleClick(activity, bean, 0)
            assertEquals(intent.data, nextActivity()!!.data)
            val tracked = logs("AiolosAnalytics")
            assertTrue(tracked.contains("{com.jalnoren.dl=下载}"))
            assertEquals(3, tracked.split("{com.jalnoren.dl=安装}").size)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun initDataShowsConfigAndShowTimeKeyJoinsAdTypeAndIdent() {
        val shown = mutableListOf<List<NineLogoBean>>()
        val presenter = NineLogoPresenterImpl(object : NineLogoDataView {
            override fun updateData(list: List<NineLogoBean>) {
                shown.add(list)
            }
        })
        presenter.initData()
        assertEquals(NineLogoConfig.getInstance().data, shown.single())
        // The show-time key joins adType, a middle part and ident with underscores.
        presenter.recordShowTime(NineLogoBean(adType = "default", ident = "5"))
        assertTrue(logs("GoogleAdPao").contains("writeShowTime default_19_5"))
    }
}
