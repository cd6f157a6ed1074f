/*
 * Stand-in for the SVGA player library's animation view, which is not served by any registry: a
 * plain ImageView that plays no animation.
 */
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SVGAImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    private var clearsAfterStop = true

    fun setClearsAfterStop(clear: Boolean) {
        clearsAfterStop = clear
    }
}
