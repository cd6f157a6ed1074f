/*
 * Receives the decoded background on the main thread, fits the image matrix to the bitmap's width
 * and height, then shows it; subscription, errors and completion are ignored.
 */
package com.jalnoren.plugin.ninelogo.view

import android.graphics.Bitmap
import android.view.Gravity
import android.widget.ImageView

import com.jalnoren.utils.BitmapUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class BackgroundObserver(private val view: ImageView) : Observer<Bitmap> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(value: Bitmap) {
        BitmapUtil.setImageMatrix(view, value.width, value.height, Gravity.CENTER)
        view.setImageBitmap(value)
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
