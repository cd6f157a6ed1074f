package com.jalnoren.interfaces

import com.jalnoren.bean.OpenAppBean

/**
 * 功能：打开推荐应用时每一步的回调
 */
interface IOpenRecommendAppListener {
    fun launchApp(openBean: OpenAppBean?)
    fun openMarket(openBean: OpenAppBean?)
    fun openGoogleMarket(openBean: OpenAppBean)
    fun isNoNetActive(openBean: OpenAppBean?)
    fun isUseTraffic(openBean: OpenAppBean?)
    fun download(openBean: OpenAppBean?)
    fun downloadComplete(openBean: OpenAppBean?)
    fun install(openBean: OpenAppBean)
    fun installLocalApp(openBean: OpenAppBean)
    fun installComplete(openBean: OpenAppBean?)
    fun isStartToDownloadApkOrOpenMarket(openBean: OpenAppBean?)
}
