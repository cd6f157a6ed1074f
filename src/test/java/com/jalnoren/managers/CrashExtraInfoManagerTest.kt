/*
 * Tests that crash extras hold network and battery entries and that listeners get the map when
 * added and on each change that counts. Also checks that a connectivity broadcast rewrites the
 * network entry and that battery is re-read each minute only while the app is in the foreground.
 */
package com.jalnoren.managers

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Looper
import com.jalnoren.app.App
import com.jalnoren.listeners.ExtraAnalysisListener
import com.jalnoren.startHome
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CrashExtraInfoManagerTest {

    @Test
    fun listenerGetsMapAtOnceAndOnEachChangeUntilRemoved() {
        val seen = mutableListOf<Map<String, String>>()
        val listener = object : ExtraAnalysisListener {
            override fun onRefresh(extraInfo: Map<String, String>) {
                // Copies each map so the list keeps a snapshot per callback.
                seen.add(HashMap(extraInfo))
            }
        }
        CrashExtraInfoManager.addListener(listener)
        assertEquals(setOf("network", "battery"), seen.single().keys)
        // An empty value raises no callback, so the count stays at the one from adding.
        CrashExtraInfoManager.setExtraInfo("battery", "")
        assertEquals(1, seen.size)
        CrashExtraInfoManager.setExtraInfo("battery", "77")
        assertEquals("77", seen.last()["battery"])
        CrashExtraInfoManager.removeListener(listener)
        // After removal the count stays at two: one on adding and one for 77.
        CrashExtraInfoManager.setExtraInfo("battery", "78")
        assertEquals(2, seen.size)
    }

    @Test
    fun connectivityBroadcastUpdatesNetworkEntry() {
        val connectivity = shadowOf(App.get().getSystemService(ConnectivityManager::class.java))
        // A connected Wi-Fi network yields "wifi" and no active network yields "none". Idling the
        // main looper lets the receiver run before each check.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        App.get().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("wifi", CrashExtraInfoManager.getExtraInfo()["network"])
        connectivity.setActiveNetworkInfo(null)
        App.get().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("none", CrashExtraInfoManager.getExtraInfo()["network"])
    }

    @Test
    fun batteryRefreshesEveryMinuteOnlyInForeground() {
        val clock = TestScheduler()
        // Computation and new-thread schedulers both go to one TestScheduler, so advanceTimeBy
        // drives the minute timer without real waiting.
        RxJavaHooks.setOnComputationScheduler { clock }
        RxJavaHooks.setOnNewThreadScheduler { clock }
        try {
            // a timer left running by an earlier test's activity belongs to another clock
            CrashExtraInfoManager.onAppBackground()
            val home = startHome()
            setBattery(42)
            clock.advanceTimeBy(1, TimeUnit.MINUTES)
            assertEquals("42", CrashExtraInfoManager.getExtraInfo()["battery"])
            // Pausing and stopping sends the app to the background, so the next minute leaves 42
            // in place even though the level is now 10.
            home.pause().stop()
            setBattery(10)
            clock.advanceTimeBy(1, TimeUnit.MINUTES)
            assertEquals("42", CrashExtraInfoManager.getExtraInfo()["battery"])
        } finally {
            // Reset in finally so later tests get the real schedulers back.
            RxJavaHooks.reset()
        }
    }

    private fun setBattery(level: Int) {
        // The broadcast is sticky, so a read after sending still finds it. Scale 100 keeps level
        // and percent equal, so 42 reads back as "42".
        App.get().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }
}
