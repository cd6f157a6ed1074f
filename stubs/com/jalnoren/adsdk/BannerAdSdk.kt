/*
 * Stand-in for the banner ad SDK, which this source doesn't hold: loading a placement gives a plain
 * view with the word "AD" that stands for the ad.
 */
package com.jalnoren.adsdk

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

object BannerAdSdk {
    fun load(context: Context, placementId: String, onLoaded: (View) -> Unit) {
        val ad = TextView(context)
        ad.text = "AD $placementId"
        ad.gravity = Gravity.CENTER
        ad.setTextColor(Color.BLACK)
        ad.setBackgroundColor(0xFFFFEB3B.toInt())
        ad.minHeight = (50 * context.resources.displayMetrics.density).toInt()
        onLoaded(ad)
    }
}
