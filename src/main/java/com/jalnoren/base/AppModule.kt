package com.jalnoren.base

import android.content.Context
import com.sinyee.jalnoren.base.proxy.LogUtil

/**
 * 功能：应用组件基类，App在启动时注册autoRegister()为true的组件并初始化
 */
abstract class AppModule<T>(protected val context: Context) {

    abstract fun getModuleName(): String

    abstract fun desc(): String

    abstract fun getModuleImpl(): T

    open fun initSDK() {
        LogUtil.w(getModuleName(), "initSDK: " + desc())
    }

    /**
     * 首页创建时
     */
    open fun onHomePageCreate() {}

    /**
     * 首页初始化
     */
    open fun initHomePage() {}

    open fun autoRegister(): Boolean {
        return true
    }
}
