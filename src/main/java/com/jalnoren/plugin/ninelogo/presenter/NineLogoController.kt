package com.jalnoren.plugin.ninelogo.presenter

import android.content.Context
import com.jalnoren.plugin.ninelogo.model.NineLogoBean

interface NineLogoController {
    fun initData()

    fun loadLocalDataInBackground()

    fun preLoadAd(bean: NineLogoBean)

    fun handleClick(context: Context, bean: NineLogoBean, count: Int)

    fun recordShowTime(bean: NineLogoBean)
}
