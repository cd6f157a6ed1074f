package com.jalnoren.utils

import android.media.MediaPlayer
import com.jalnoren.app.App
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * 功能：播放assets中的音效，每次播放返回一个id，用于停止
 */
class MediaPlayerUtil private constructor() {

    private val players = ConcurrentHashMap<Int, MediaPlayer>()
    private val nextId = AtomicInteger()

    fun playSound(assetPath: String, loop: Boolean): Int {
        val player = MediaPlayer()
        App.get().assets.openFd(assetPath).use {
            player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
        }
        player.isLooping = loop
        player.prepare()
        val id = nextId.incrementAndGet()
        players[id] = player
        player.setOnCompletionListener { stopSound(id) }
        player.start()
        return id
    }

    fun stopSound(id: Int) {
        players.remove(id)?.run {
            stop()
            release()
        }
    }

    fun stopAllSound() {
        for (id in players.keys) {
            stopSound(id)
        }
    }

    companion object {
        private val instance = MediaPlayerUtil()

        @JvmStatic
        fun getInstance(): MediaPlayerUtil {
            return instance
        }
    }
}
