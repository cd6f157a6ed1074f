/*
 * Keeps a small key/value map holding the network type and the battery level, and pushes the whole
 * map to registered listeners whenever a value changes. The object registers itself for network
 * changes in its init block and records both values once at that point. After that, network
 * updates arrive through onNetChange. Battery updates come from a one-minute Rx interval that runs
 * only between onAppForeground and onAppBackground. Every write goes through setExtraInfo, which
 * skips empty keys or values, stores the value and then notifies all listeners with the same map
 * instance.
 */
package com.jalnoren.managers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.listeners.ExtraAnalysisListener
import com.sinyee.jalnoren.base.proxy.LogUtil
import com.sinyee.jalnoren.baseservice.manager.NetChangeManager
import com.jalnoren.utils.NetUtil
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 功能：崩溃附带的电量信息管理类
 */
object CrashExtraInfoManager : NetChangeManager.NetWorkChangeListener {

    private val TAG = "CrashExtraInfoManager"

    /**
     * Shared map handed by reference to listeners and to getExtraInfo; it only ever holds
     * non-empty keys and values.
     */
    private val extraInfo = mutableMapOf<String, String>()
    private val listeners = mutableListOf<ExtraAnalysisListener>()

    private const val KEY_NETWORK = "network"
    private const val KEY_BATTERY = "battery"
    private const val DEFAULT_BATTERY = -1
    /**
     * Non-null exactly while the battery timer runs, which lets register and unregister avoid
     * starting a second timer or cancelling twice.
     */
    private var batteryObserver: Subscription? = null

    /**
     * Any exception here is printed and swallowed, so the object still initializes; a key whose
     * value came back empty is simply absent from the map.
     */
    init {
        try {
            NetChangeManager.getInstance().addListener(this)
            // 当前网络
            val currentNet = NetUtil.getNetworkType()
            setExtraInfo(KEY_NETWORK, currentNet)
            // 当前电量
            val currentBattery = getBatteryLevel()
            setExtraInfo(KEY_BATTERY, currentBattery.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adding the same listener twice is ignored; a new listener receives the current map
     * immediately, before it is stored, so it does not wait for the next change.
     */
    @Synchronized
    fun addListener(listener: ExtraAnalysisListener) {
        if (listeners.contains(listener)) {
            return
        }
        listener.onRefresh(extraInfo)
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: ExtraAnalysisListener) {
        if (!listeners.contains(listener)) {
            return
        }
        listeners.remove(listener)
    }

    /**
     * 设置或者更新额外的信息
     */
    @Synchronized
    fun setExtraInfo(key: String, value: String) {
        // An empty key or value is dropped without notifying anyone, so an empty network type
        // leaves the previous value in place.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return
        }
        extraInfo[key] = value
        onListener()
    }

    /**
     * 通知所有的监听者
     */
    private fun onListener() {
        for (l in listeners) {
            l.onRefresh(extraInfo)
        }
        LogUtil.e(TAG, "应用异常附带信息: $extraInfo")
    }

    /**
     * 当网络切换的时候
     */
    override fun onNetChange(context: Context?, intent: Intent?, state: Int) {
        // The intent and state arguments are ignored; the network type is read again instead.
        val network = NetUtil.getNetworkType()
        setExtraInfo(KEY_NETWORK, network)
    }

    /**
     * APP前台显示
     */
    fun onAppForeground() {
        registerBatteryRefreshTimer()
    }

    /**
     * APP在后台
     */
    fun onAppBackground() {
        unregisterBatteryRefreshTimer()
    }

    /**
     * 获取当前电量
     */
    internal fun getBatteryLevel(): Int {
        try {
            // Passing a null receiver returns the sticky battery broadcast without registering
            // anything; if there is none, DEFAULT_BATTERY (-1) is returned.
            val batteryIntent = App.get().registerReceiver(
                    null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                ?: return DEFAULT_BATTERY
            val level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Converts to a percentage and truncates: level 57 with scale 100 gives 57, and level
            // 1 with scale 3 gives 33.33, which becomes 33.
            return (level / scale.toDouble() * 100).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            return DEFAULT_BATTERY
        }
    }

    /**
     * 电量刷新回调
     */
    internal fun onBatteryLevelRefresh(battery: String) {
        setExtraInfo(KEY_BATTERY, battery)
    }

    /**
     * 获取当前额外的信息
     */
    fun getExtraInfo(): Map<String, String> {
        // Returns the live map rather than a copy, so later updates show through it.
        return extraInfo
    }

    /**
     * 注册刷新电量
     */
    private fun registerBatteryRefreshTimer() {
        // The first tick fires one minute after subscribing, so coming to the foreground does not
        // refresh the battery at once; the value from init or the last tick stays until then.
        // onBackpressureDrop discards ticks that the subscriber cannot keep up with.
        if (batteryObserver == null) {
            // 每分钟刷新一次电量
            batteryObserver = Observable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.newThread())
                .onBackpressureDrop()
                .subscribe { onBatteryLevelRefresh(getBatteryLevel().toString()) }
        }
    }

    /**
     * 注销电量刷新
     */
    private fun unregisterBatteryRefreshTimer() {
        if (batteryObserver != null) {
            batteryObserver?.unsubscribe()
            // Clearing the field lets the next onAppForeground start a fresh timer.
            batteryObserver = null
        }
    }
}
