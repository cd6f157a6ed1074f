package com.jalnoren.plugin.ninelogo.model

/**
 * 九图标中的一个推荐应用
 */
class NineLogoBean(
    val appKey: String? = null,
    val appName: String? = null,
    val openUrl: String? = null,
    val localImagePath: String? = null,
    val adType: String? = null,
    val ident: String? = null,
    val updateTime: Long = 0,
    val showNum: Int = 0
)
