/*
 * Supplies the landscape wall background as a single-item Observable. A configured file path takes
 * precedence; otherwise a tablet or phone drawable is decoded. NineLogoMainView subscribes on the
 * io scheduler and passes the bitmap to BackgroundObserver.
 */
package com.jalnoren.plugin.ninelogo.view

import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView

import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.config.NineLogoConfig
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.UIUtil

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class BackgroundLoader(private val view: ImageView) : ObservableOnSubscribe<Bitmap> {
    override fun subscribe(e: ObservableEmitter<Bitmap>) {
        val wallViewBg = NineLogoConfig.getInstance().getWallViewBgPath()
        val backBitmap: Bitmap?
        if (TextUtils.isEmpty(wallViewBg)) {
            if (UIUtil.isTablet()) {
                backBitmap = BitmapUtil.getBitmapFromResId(view.context, R.drawable.wall_view_bg_tab)
            } else {
                backBitmap = BitmapUtil.getBitmapFromResId(view.context, R.drawable.wall_view_bg)
            }
        } else {
            backBitmap = BitmapUtil.getBitmapFromPath(wallViewBg)
        }
        // When decoding yields null nothing is emitted, so the image view is left unchanged;
        // onComplete is never called in either case.
        if (backBitmap == null) {
            return
        }
        e.onNext(backBitmap)
    }
}
