package com.jalnoren.plugin.ninelogo.config

import com.jalnoren.app.App
import com.jalnoren.plugin.ninelogo.model.NineLogoBean
import org.json.JSONObject

/**
 * 功能：九图标配置，首次使用时从assets中的JSON读取
 */
class NineLogoConfig private constructor(private val json: JSONObject) {

    val data: List<NineLogoBean> = json.optJSONArray("data").let { array ->
        (0 until (array?.length() ?: 0)).map {
            val item = array!!.getJSONObject(it)
            NineLogoBean(item.optString("appKey"), item.optString("appName"), item.optString("openUrl"),
                item.optString("localImagePath"), item.optString("adType"), item.optString("ident"),
                item.optLong("updateTime"), item.optInt("showNum"))
        }
    }

    /**
     * 横屏图标墙背景图的文件路径，未配置时为空
     */
    fun getWallViewBgPath(): String {
        return json.optString("wallViewBgPath")
    }

    companion object {
        private const val CONFIG_PATH = "nine_logo_config.json"
        private val config by lazy {
            NineLogoConfig(JSONObject(App.get().assets.open(CONFIG_PATH).bufferedReader().use { it.readText() }))
        }

        @JvmStatic
        fun getInstance(): NineLogoConfig {
            return config
        }
    }
}
