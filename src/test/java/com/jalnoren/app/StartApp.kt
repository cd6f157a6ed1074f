/*
 * Start runner, not a test: does the host's part of starting the app. Robolectric builds the
 * launcher activity (portrait, or landscape with -Dorientation=land), lets the main looper run,
 * saves the screen to target/start-<orientation>.png and prints the app's log lines.
 * Run: mvn -B test -Dtest=StartApp [-Dorientation=land]
 */
package com.jalnoren.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.jalnoren.startHome
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val orientation = System.getProperty("orientation", "port")
        RuntimeEnvironment.setQualifiers("+$orientation")
        val decor = startHome().get().window.decorView
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(screen))
        File("target/start-$orientation.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ShadowLog.getLogs().forEach { println("${it.tag}: ${it.msg}") }
    }
}
