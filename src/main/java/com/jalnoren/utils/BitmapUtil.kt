package com.jalnoren.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import kotlin.math.max

object BitmapUtil {
    @JvmStatic
    fun getBitmapFromResId(context: Context, resId: Int): Bitmap? {
        return BitmapFactory.decodeResource(context.resources, resId)
    }

    @JvmStatic
    fun getBitmapFromPath(path: String?): Bitmap? {
        return if (TextUtils.isEmpty(path)) null else BitmapFactory.decodeFile(path)
    }

    /**
     * 把width x height的图片等比缩放到铺满视图（视图未布局时按屏幕大小），再按gravity放置
     */
    @JvmStatic
    fun setImageMatrix(view: ImageView, width: Int, height: Int, gravity: Int) {
        val metrics = view.resources.displayMetrics
        val viewWidth = if (view.width > 0) view.width else metrics.widthPixels
        val viewHeight = if (view.height > 0) view.height else metrics.heightPixels
        val scale = max(viewWidth / width.toFloat(), viewHeight / height.toFloat())
        val placed = Rect()
        Gravity.apply(gravity, (width * scale).toInt(), (height * scale).toInt(),
            Rect(0, 0, viewWidth, viewHeight), placed)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(placed.left.toFloat(), placed.top.toFloat())
        view.scaleType = ImageView.ScaleType.MATRIX
        view.imageMatrix = matrix
    }
}
