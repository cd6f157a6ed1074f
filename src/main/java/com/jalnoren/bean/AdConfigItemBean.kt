package com.jalnoren.bean

/**
 * 广告配置项：adId为空的配置项不可用
 */
class AdConfigItemBean(var adId: String? = null)
