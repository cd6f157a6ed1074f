/*
 * Drives the nine-icon recommended-app grid: it loads the configured list into the view, preloads
 * and records ads, and decides what a tap on an icon does. Each tap is logged first. The app is
 * then launched if it is installed, or a no-network response is given if the device is offline.
 * Otherwise the open request goes to MarketUtil, whose callbacks report the step that followed.
 * All ad calls go through GoogleAdPao with the same "19" identifier.
 */
package com.jalnoren.plugin.ninelogo.presenter

import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import com.jalnoren.app.App
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.interfaces.IOpenRecommendAppListener
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.config.NineLogoConfig
import com.jalnoren.plugin.ninelogo.model.NineLogoBean
import com.jalnoren.plugin.ninelogo.view.NineLogoDataView
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.sinyee.jalnoren.base.proxy.AnalysisManager

class NineLogoPresenterImpl(private val dataView: NineLogoDataView) :
    NineLogoController {

    companion object {
        private const val SOUND_NO_WIFI_PATH = "sound/nowifi_we_re.mp3"
    }

    /**
     * 多媒体播放
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun initData() {
        val list = NineLogoConfig.getInstance().data
        dataView.updateData(list)
    }

    override fun loadLocalDataInBackground() {
        // Runs on a new plain thread so local ad data handling does not block the caller; nothing
        // is returned to it.
        Thread(Runnable { loadLocalData() }).start()
    }

    override fun preLoadAd(bean: NineLogoBean) {
        GoogleAdPao.preLoad("19", bean.appKey)
    }

    override fun handleClick(context: Context, bean: NineLogoBean, count: Int) {
        // Click analytics run before any launch decision, so every tap is counted even when
        // nothing opens.
        AnalysisManager.recordEvent("R4C8FDA6E_2E90_D666_EF66_C9925FCC9FBE", bean.appKey,
            getSeqId(bean))
        // Only an adType exactly equal to "default" is reported as default configuration; any
        // other value, including null, is reported as online configuration.
        if ("default" == bean.adType) {
            AnalysisManager.recordEvent("a56b8878-36aa-4edc-a1a4-bdbee069f928", bean.appKey,
                "默认配置")

        } else {
            AnalysisManager.recordEvent("a56b8878-36aa-4edc-a1a4-bdbee069f928", bean.appKey,
                "在线配置")
        }
        // An installed app is launched directly and reported as "打开" with count + 1, and the
        // remaining branches are skipped.
        if (ApkUtil.isInstalled(bean.appKey)) {
            ApkUtil.launchApp(bean.appKey, false)
            trackOpenEvent(bean.appKey!!, "打开", count + 1)
            return
        }
        if (!NetUtil.isNetActive()) {
            // Only the exact language code "zh" gets the toast and sound; any other language opens
            // the no-network activity.
            if ("zh" == UIUtil.getLanguage()) {
                //中文状态Toast并播放提示音,外文状态跳转无网络页面
                try {
                    ToastUtil.showToastShort(App.get().applicationContext.getString(R.string.no_wifi))
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer()
                        val afd: AssetFileDescriptor = context.assets.openFd(
                            SOUND_NO_WIFI_PATH)
                        mediaPlayer!!.setDataSource(afd.fileDescriptor, afd.startOffset,
                            afd.length)
                        afd.close()
                        mediaPlayer!!.prepare()
                        // Released once played; the next tap creates a new player.
                        mediaPlayer!!.setOnCompletionListener { it.release(); mediaPlayer = null }
                    }
                    // A tap while the sound is still playing does not restart it.
                    if (!mediaPlayer!!.isPlaying) {
                        mediaPlayer!!.start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    val intent = Intent()
                    // The target activity is named by string, so a failure appears only when it
                    // starts; the catch then shows a long toast asking the user to set up the
                    // network. The new-task flag allows starting from a context that is not an
                    // Activity.
                    intent.setClassName(context,
                        "com.jalnoren.plugin.magicview.common.CommonUnNetworkActivity")
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ToastUtil.showToastLong(UIUtil.getString(R.string.setting_net))
                }
            }
            return
        }
        // Online and not installed: the icon's data is copied into an OpenAppBean tagged with the
        // UTM label, and MarketUtil chooses among launch, market, download and install.
        val appBean = OpenAppBean()
        appBean.url = bean.openUrl
        appBean.appKey = bean.appKey
        appBean.appName = bean.appName
        appBean.googleUTM = "首屏9图标"
        // Only the market, download and install callbacks are tracked; the rest are left empty.
        // Each uses count + 1, matching the installed path.
        MarketUtil.openRecommendApp(appBean, object : IOpenRecommendAppListener {
            override fun launchApp(openBean: OpenAppBean?) {}
            override fun openMarket(openBean: OpenAppBean?) {
                trackOpenEvent(bean.appKey!!, "跳转渠道", count + 1)
            }

            override fun openGoogleMarket(openBean: OpenAppBean) {
                trackOpenEvent(bean.appKey!!, "跳转渠道", count + 1)
            }

            override fun isNoNetActive(openBean: OpenAppBean?) {}
            override fun isUseTraffic(openBean: OpenAppBean?) {}
            override fun download(openBean: OpenAppBean?) {
                trackOpenEvent(bean.appKey!!, "下载", count + 1)
            }

            override fun downloadComplete(openBean: OpenAppBean?) {}
            override fun install(openBean: OpenAppBean) {
                trackOpenEvent(bean.appKey!!, "安装", count + 1)
            }

            override fun installLocalApp(openBean: OpenAppBean) {
                trackOpenEvent(bean.appKey!!, "安装", count + 1)
            }

            override fun installComplete(openBean: OpenAppBean?) {}
            override fun isStartToDownloadApkOrOpenMarket(openBean: OpenAppBean?) {}
        })
    }

    /**
     * 上报图标点击后的操作事件
     */
    private fun trackOpenEvent(appKey: String, event: String, count: Int) {
        // The map holds a single entry from the app key to the step label; the count is sent as a
        // string, so a tap with count 2 is tracked as "3".
        val map: MutableMap<String, String> = HashMap()
        map[appKey] = event
        AnalysisManager.aiolos().startTrack("ZMT051", count.toString(), map)
    }

    private fun loadLocalData() {
        GoogleAdPao.handleLocalData("19")
    }

    private fun getSeqId(adItemBean: NineLogoBean): String {
        // The sequence id is looked up from the app key and the local image path for the click
        // event.
        return GoogleAdPao.getSeqId(adItemBean.appKey, adItemBean.localImagePath, "19")
    }

    override fun recordShowTime(bean: NineLogoBean) {
        // The key joins adType, "_19_" and ident, so adType "default" with ident "5" gives
        // "default_19_5".
        GoogleAdPao.writeShowTime(bean.adType + "_19_"
                + bean.ident, bean.updateTime, bean.showNum)
    }

}
