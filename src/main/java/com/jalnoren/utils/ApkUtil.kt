package com.jalnoren.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import com.jalnoren.app.App

object ApkUtil {
    @JvmStatic
    fun isInstalled(packageName: String?): Boolean {
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        return try {
            App.get().packageManager.getPackageInfo(packageName!!, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 用应用的启动Intent打开它，clearTask为true时清掉它原有的任务栈
     */
    @JvmStatic
    fun launchApp(packageName: String?, clearTask: Boolean) {
        val intent = packageName?.let { App.get().packageManager.getLaunchIntentForPackage(it) } ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        App.get().startActivity(intent)
    }
}
