package com.jalnoren.plugin.ninelogo.view

import com.jalnoren.plugin.ninelogo.model.NineLogoBean

interface NineLogoDataView {
    fun updateData(list: List<NineLogoBean>)
}
