/*
 * Gives any view a press effect: a touch listener animates it down to the given scale on press and
 * back to full size on release or cancel.
 */
package com.jalnoren.plugin.ninelogo.e

import android.view.MotionEvent
import android.view.View

class TouchScaleEffect {
    companion object {
        @JvmStatic
        fun attach(view: View, scale: Float = 0.8f, duration: Long = 150L) {
            view.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        view.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
                    }
                }
                // Handing the event to the view's own handler keeps its clicks working, and that
                // result becomes the listener's result.
                view.onTouchEvent(event)
            }
        }
    }
}
