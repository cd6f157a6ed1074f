package com.jalnoren.plugin.ninelogo.view

import android.content.Context
import android.view.Gravity
import android.widget.GridLayout
import com.jalnoren.plugin.ninelogo.model.NineLogoBean

/**
 * 功能：竖屏九宫格
 */
class NineLogoView(context: Context) : BaseLogoView(context) {

    override fun setData(list: List<NineLogoBean>) {
        removeAllViews()
        val grid = GridLayout(context)
        grid.columnCount = 3
        list.take(9).forEachIndexed { position, bean -> addLogo(grid, bean, position) }
        addView(grid, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
