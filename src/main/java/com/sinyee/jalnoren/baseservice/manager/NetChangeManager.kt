package com.sinyee.jalnoren.baseservice.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.jalnoren.utils.NetUtil

/**
 * 功能：网络切换监听，收到系统网络广播后通知所有监听者
 */
class NetChangeManager private constructor() : BroadcastReceiver() {

    interface NetWorkChangeListener {
        fun onNetChange(context: Context?, intent: Intent?, state: Int)
    }

    private val listeners = mutableListOf<NetWorkChangeListener>()

    /**
     * 在应用的Context上注册系统网络广播
     */
    fun init(context: Context) {
        context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun addListener(listener: NetWorkChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val state = if (NetUtil.isNetActive()) STATE_CONNECTED else STATE_NONE
        for (l in listeners.toList()) {
            l.onNetChange(context, intent, state)
        }
    }

    companion object {
        const val STATE_NONE = 0
        const val STATE_CONNECTED = 1
        private val instance = NetChangeManager()

        @JvmStatic
        fun getInstance(): NetChangeManager {
            return instance
        }
    }
}
