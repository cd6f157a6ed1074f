package com.jalnoren.utils

import com.jalnoren.app.App

object UIUtil {
    /**
     * 当前界面语言，如zh、en
     */
    @JvmStatic
    fun getLanguage(): String {
        return App.get().resources.configuration.locales[0].language
    }

    @JvmStatic
    fun getString(resId: Int): String {
        return App.get().getString(resId)
    }

    /**
     * 最短边不小于600dp视为平板
     */
    @JvmStatic
    fun isTablet(): Boolean {
        return App.get().resources.configuration.smallestScreenWidthDp >= 600
    }
}
