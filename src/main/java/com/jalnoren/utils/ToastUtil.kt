package com.jalnoren.utils

import android.widget.Toast
import com.jalnoren.app.App

object ToastUtil {
    @JvmStatic
    fun showToastShort(text: String) {
        Toast.makeText(App.get(), text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToastLong(text: String) {
        Toast.makeText(App.get(), text, Toast.LENGTH_LONG).show()
    }
}
