package com.jalnoren.plugins.interfaces

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener

interface IBannerManager {
    fun isInternationalAdLoad(): Boolean

    fun createBannerView(listener: BBAdListener): View?

    fun initAd(adConfigItemList: List<AdConfigItemBean>?)
}
