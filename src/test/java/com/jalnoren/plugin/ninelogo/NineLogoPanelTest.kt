/*
 * Tests of the nine-logo panel. The portrait grid and the landscape wall each show nine logos, and
 * the background music follows pause and resume. The play button pulses, and pressing and
 * releasing it ends the panel and starts the game. Empty input finishes at once, and the
 * touch-scale effect animates views while keeping clicks.
 */
package com.jalnoren.plugin.ninelogo

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.find
import com.jalnoren.idleWorker
import com.jalnoren.logs
import com.jalnoren.plugin.ninelogo.e.TouchScaleEffect
import com.jalnoren.plugin.ninelogo.view.NineLogoMainView
import com.jalnoren.plugin.ninelogo.view.NineLogoView
import com.jalnoren.plugin.ninelogo.view.PageLogoView
import com.jalnoren.players
import com.jalnoren.startHome
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NineLogoPanelTest {

    /**
     * All nine-logo panels below the content view, as the list find returns; tests check its size.
     */
    private fun panels(activity: Activity) =
        activity.findViewById<View>(android.R.id.content)!!.find(NineLogoMainView::class.java)

    private fun touch(view: View, action: Int) {
        // Down time and event time are 0, the point (1,1) lies inside the view, and there is no
        // meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
    }

    private fun idleFor(millis: Long) {
        // Advances the paused main looper clock and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    @Test
    fun portraitGridShowsLogosWithMusicFollowingPauseAndPulse() {
        val home = startHome()
        val panel = panels(home.get()).single()
        assertEquals(9, panel.find(NineLogoView::class.java).single().find(ImageView::class.java).size)
        val music = players.last()
        assertTrue(music.isLooping && music.isPlaying)
        // Pausing releases the player (state END) and resuming creates a new one, so
        // players.last() is checked rather than music.
        home.pause()
        idleWorker()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).state)
        home.resume()
        idleWorker()
        assertTrue(players.last().isLooping && players.last().isPlaying)
        val play = home.get().findViewById<ImageView>(R.id.nine_logo_play_btn)!!
        // No pulse starts within 3000 ms; the next queued task starts it as an AnimationSet.
        idleFor(3000)
        assertNull(play.animation)
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertTrue(play.animation is AnimationSet)
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeWallShowsLogosOnConfiguredBackground() {
        val activity = startHome().get()
        assertEquals(9, panels(activity).single().find(PageLogoView::class.java).single().find(ImageView::class.java).size)
        val background = activity.findViewById<ImageView>(R.id.wall_view_bg)!!
        // The background loads off the main thread, so the test polls up to 100 times, 50 ms
        // apart, about 5 s in all.
        for (i in 0 until 100) {
            if (background.drawable != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(background.drawable)
        assertEquals(ImageView.ScaleType.MATRIX, background.scaleType)
    }

    @Test
    fun playButtonPressCancelAndReleaseEndsPanelAndStartsGame() {
        val activity = startHome().get()
        val music = players.last()
        val play = activity.findViewById<ImageView>(R.id.nine_logo_play_btn)!!
        touch(play, MotionEvent.ACTION_DOWN)
        // A press scales the button to 1.1 and stops the music looping; a cancel restores scale 1
        // and keeps the panel.
        assertEquals(1.1f, play.scaleX)
        idleWorker()
        assertFalse(players.last().isLooping)
        touch(play, MotionEvent.ACTION_CANCEL)
        assertEquals(1f, play.scaleX)
        assertEquals(1, panels(activity).size)
        touch(play, MotionEvent.ACTION_DOWN)
        // A full press and release removes the panel, clears the splash, ends the music and logs
        // the game start.
        touch(play, MotionEvent.ACTION_UP)
        idleWorker()
        assertTrue(panels(activity).isEmpty())
        assertNull(App.get().splashView)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).state)
        assertTrue(logs("AiolosAnalytics").contains("game"))
        assertTrue(logs("GameCallbackManager").contains("callGameStart"))
    }

    @Test
    fun emptyOrMissingListFinishesAtOnceWithoutStaying() {
        val activity = startHome().get()
        PluginNineLogo().showNineLogo(activity, emptyList())
        PluginNineLogo().showNineLogo(activity, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The panel from start stays the only one and the splash is cleared. Each call gives one
        // GameCallbackManager log line, two in all.
        assertEquals(1, panels(activity).size)
        assertNull(App.get().splashView)
        assertEquals(2, logs("GameCallbackManager").split("\n").size)
    }

    @Test
    fun touchScaleEffectScalesOnPressBackOnReleaseAndKeepsClick() {
        val activity = startHome().get()
        var clicks = 0
        val view = View(activity)
        view.setOnClickListener { clicks++ }
        activity.addContentView(view, ViewGroup.LayoutParams(100, 100))
        TouchScaleEffect.attach(view)
        touch(view, MotionEvent.ACTION_DOWN)
        idleFor(300)
        // A press animates to 0.8 within 300 ms, and a release goes back to 1 with one click. A
        // cancel also returns to 1 but adds no click.
        assertEquals(0.8f, view.scaleX, 0.01f)
        touch(view, MotionEvent.ACTION_UP)
        idleFor(300)
        assertEquals(1f, view.scaleX, 0.01f)
        assertEquals(1, clicks)
        touch(view, MotionEvent.ACTION_DOWN)
        idleFor(300)
        touch(view, MotionEvent.ACTION_CANCEL)
        idleFor(300)
        assertEquals(1f, view.scaleY, 0.01f)
        assertEquals(1, clicks)
    }
}
