package com.jalnoren.plugin.ninelogo.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import com.jalnoren.plugin.ninelogo.e.TouchScaleEffect
import com.jalnoren.plugin.ninelogo.model.NineLogoBean
import com.jalnoren.utils.BitmapUtil

/**
 * 功能：图标视图基类：每个图标在占位底色上显示本地图片，按下缩放，点击时回调图标和位置
 */
abstract class BaseLogoView(context: Context) : FrameLayout(context) {

    private var itemClick: ((NineLogoBean?, Int) -> Unit)? = null

    abstract fun setData(list: List<NineLogoBean>)

    fun setItemClick(click: (NineLogoBean?, Int) -> Unit) {
        itemClick = click
    }

    protected fun addLogo(grid: GridLayout, bean: NineLogoBean, position: Int) {
        val logo = ImageView(context)
        logo.setBackgroundColor(PLACEHOLDER_COLOR)
        BitmapUtil.getBitmapFromPath(bean.localImagePath)?.let { logo.setImageBitmap(it) }
        TouchScaleEffect.attach(logo)
        logo.setOnClickListener { itemClick?.invoke(bean, position) }
        val size = (LOGO_SIZE_DP * resources.displayMetrics.density).toInt()
        val params = GridLayout.LayoutParams()
        params.width = size
        params.height = size
        params.setMargins(size / 8, size / 8, size / 8, size / 8)
        grid.addView(logo, params)
    }

    open fun resume() {}

    open fun pause() {}

    open fun destroy() {
        itemClick = null
        removeAllViews()
    }

    companion object {
        private const val PLACEHOLDER_COLOR = 0xFFFFFFFF.toInt()
        private const val LOGO_SIZE_DP = 80
    }
}
