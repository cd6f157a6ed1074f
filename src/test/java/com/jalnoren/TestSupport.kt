package com.jalnoren

import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.jalnoren.app.MainActivity
import com.sinyee.jalnoren.base.proxy.ThreadManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Players the app created, newest last. */
val players = mutableListOf<MediaPlayer>()

/** Launches the app's launcher activity as Android would, telling the host which media exist. */
fun startHome(): ActivityController<MainActivity> {
    players.clear()
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    ShadowMediaPlayer.setCreateListener { player, _ -> synchronized(players) { players.add(player) } }
    val home = Robolectric.buildActivity(MainActivity::class.java).setup()
    idleWorker()
    return home
}

/** Waits for the tasks queued on the app's worker thread, then runs the main looper. */
fun idleWorker() {
    val done = CountDownLatch(1)
    ThreadManager.run { done.countDown() }
    done.await(5, TimeUnit.SECONDS)
    shadowOf(Looper.getMainLooper()).idle()
}

fun <T : View> View.find(type: Class<T>): List<T> {
    val self = if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()
    val children = (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).find(type) } }
    return self + (children ?: emptyList())
}

fun logs(tag: String): String = ShadowLog.getLogsForTag(tag).joinToString("\n") { it.msg }
