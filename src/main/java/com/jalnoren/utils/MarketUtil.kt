package com.jalnoren.utils

import android.content.Intent
import android.net.Uri
import com.jalnoren.app.App
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.interfaces.IOpenRecommendAppListener
import com.sinyee.jalnoren.base.proxy.LogUtil
import com.sinyee.jalnoren.utils.HandlerUtil
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * 功能：打开推荐应用：已安装则启动，否则依次尝试Google Play、其他应用市场、已下载的安装包，
 *      最后下载安装包并安装，每一步都回调给listener
 */
object MarketUtil {
    private const val TAG = "MarketUtil"
    private const val GOOGLE_PLAY = "com.android.vending"
    private const val MARKET_DETAILS = "market://details?id="

    @JvmStatic
    fun openRecommendApp(bean: OpenAppBean, listener: IOpenRecommendAppListener) {
        val context = App.get()
        if (ApkUtil.isInstalled(bean.appKey)) {
            ApkUtil.launchApp(bean.appKey, false)
            listener.launchApp(bean)
            return
        }
        if (!NetUtil.isNetActive()) {
            listener.isNoNetActive(bean)
            return
        }
        val market = Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_DETAILS + bean.appKey))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (ApkUtil.isInstalled(GOOGLE_PLAY)) {
            market.data = Uri.parse(MARKET_DETAILS + bean.appKey + "&referrer="
                    + Uri.encode("utm_source=" + bean.googleUTM))
            context.startActivity(market.setPackage(GOOGLE_PLAY))
            listener.openGoogleMarket(bean)
            return
        }
        if (market.resolveActivity(context.packageManager) != null) {
            context.startActivity(market)
            listener.openMarket(bean)
            return
        }
        val apk = File(context.filesDir, bean.appKey + ".apk")
        if (apk.exists()) {
            installApk(apk)
            listener.installLocalApp(bean)
            return
        }
        listener.download(bean)
        Thread {
            try {
                val part = File(apk.path + ".part")
                (URL(bean.url).openConnection() as HttpURLConnection).inputStream.use { input ->
                    part.outputStream().use { input.copyTo(it) }
                }
                part.renameTo(apk)
                HandlerUtil.post {
                    listener.downloadComplete(bean)
                    installApk(apk)
                    listener.install(bean)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "download failed: " + e.message)
            }
        }.start()
    }

    private fun installApk(apk: File) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(ApkFileProvider.getUri(apk), ApkFileProvider.APK_MIME)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        App.get().startActivity(intent)
    }
}
