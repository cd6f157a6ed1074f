package com.jalnoren.base.constants

object AppModuleName {
    const val AD_BannerManager = "AD_BannerManager"
}
