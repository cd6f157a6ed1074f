package com.jalnoren.plugin.ninelogo.view

import android.content.Context
import android.view.Gravity
import android.widget.GridLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.jalnoren.plugin.ninelogo.model.NineLogoBean

/**
 * 功能：横屏图标墙：每页两行三列，横向排开；显示期间每隔一段时间自动翻到下一页
 */
class PageLogoView(context: Context) : BaseLogoView(context) {

    private val scrollView = HorizontalScrollView(context)
    private val pages = LinearLayout(context)
    private val turnPage = object : Runnable {
        override fun run() {
            val next = scrollView.scrollX + scrollView.width
            scrollView.smoothScrollTo(if (next >= pages.width) 0 else next, 0)
            postDelayed(this, PAGE_INTERVAL_MS)
        }
    }

    init {
        scrollView.addView(pages)
        addView(scrollView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun setData(list: List<NineLogoBean>) {
        pages.removeAllViews()
        list.chunked(PAGE_SIZE).forEachIndexed { page, items ->
            val grid = GridLayout(context)
            grid.columnCount = PAGE_SIZE / 2
            items.forEachIndexed { i, bean -> addLogo(grid, bean, page * PAGE_SIZE + i) }
            pages.addView(grid)
        }
    }

    override fun resume() {
        removeCallbacks(turnPage)
        postDelayed(turnPage, PAGE_INTERVAL_MS)
    }

    override fun pause() {
        removeCallbacks(turnPage)
    }

    override fun destroy() {
        removeCallbacks(turnPage)
        super.destroy()
    }

    companion object {
        private const val PAGE_SIZE = 6
        private const val PAGE_INTERVAL_MS = 5000L
    }
}
