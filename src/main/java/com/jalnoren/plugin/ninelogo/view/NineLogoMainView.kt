/*
 * Full-screen launch panel that shows a grid or a paged wall of logos, loops background music and
 * keeps pulsing the play button until the player leaves. Construction inflates the layout for the
 * current orientation and wires the logo view to the controller. It then either finishes at once
 * on a null or empty data set, or starts the sound and passes the data to updateData. A Handler
 * message re-triggers the pulse every 3.6 seconds. Releasing the play button goes through
 * finishLogo, which starts the game or the loading screen, stops the sound, tears down the logo
 * view and asks the plugin to remove this view.
 */
package com.jalnoren.plugin.ninelogo.view

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout

import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.managers.GoogleSplashGameLoadingManager
import com.jalnoren.plugin.ninelogo.PluginNineLogo
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.model.NineLogoBean
import com.jalnoren.plugin.ninelogo.presenter.NineLogoController
import com.jalnoren.plugin.ninelogo.presenter.NineLogoPresenterImpl
import com.jalnoren.plugins.pao.GoogleDownloadSoundPao
import com.jalnoren.plugins.pao.StartupViewPao
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.MediaPlayerUtil
import com.opensource.svgaplayer.SVGAImageView
import com.sinyee.jalnoren.base.proxy.LogUtil
import com.sinyee.jalnoren.base.proxy.ThreadManager
import com.sinyee.jalnoren.utils.HandlerUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NineLogoMainView(context: Context, pluginNineLogo: PluginNineLogo, var dataSet: List<NineLogoBean>?) :
    LinearLayout(context), NineLogoDataView, View.OnTouchListener {

    /**
     * Kept so that finishLogo can ask the plugin to remove this view.
     */
    private var plugin: PluginNineLogo? = pluginNineLogo
    private var rootView: View? = null
    private var wallContainer: ViewGroup? = null
    private var playButton: ImageView? = null
    private var qiqiSvgView: SVGAImageView? = null
    private var mmSvgView: SVGAImageView? = null
    private var controller: NineLogoController? = null
    private var logoView: BaseLogoView? = null
    private val gridViews = arrayOfNulls<ImageView>(gridCount) // 方格儿视图
    /**
     * Holds the id returned by playSound, RES_UNINITIALIZED before any sound has started, or
     * RES_SKIP once the panel is exiting.
     */
    private var soundId = RES_UNINITIALIZED
    private var handler: Handler? = null
    /**
     * Set by finishLogo, so that stopBgSound also switches soundId to RES_SKIP.
     */
    private var exiting = false
    /**
     * rootView must already be set by inflateView. The container is looked up first because
     * initLogoView adds the logo view into it.
     */
    private fun initViews() {
        wallContainer = rootView?.findViewById(R.id.wall_view_container)
        initLogoView()

        playButton = rootView!!.findViewById(R.id.nine_logo_play_btn)
        playButton?.setOnTouchListener(this)

        initSvgViews()
        initBackground()
    }

    /**
     * Uses NineLogoView in portrait and PageLogoView in landscape, and the null check turns repeat
     * calls into no-ops. The click lambda reads controller only when clicked, so it works even
     * though inflateView assigns controller after initViews returns.
     */
    private fun initLogoView() {
        LogUtil.w("NineLogoView", "initWallView")
        if (logoView == null) {
            if (App.get().isScreenVertical) {
                logoView = NineLogoView(context)
            } else {
                logoView = PageLogoView(context)
            }
            wallContainer?.addView(logoView)
            logoView?.setItemClick { logoBean, position ->
                controller?.handleClick(context, logoBean!!, position)
                playLogoAnimation()
            }
        }
    }

    /**
     * Only landscape loads a bitmap into wall_view_bg.
     */
    private fun initBackground() {
        if (!App.get().isScreenVertical) {
            val backView = rootView?.findViewById<ImageView>(R.id.wall_view_bg)
            setBackground(backView!!)
        }
    }

    /**
     * Returns at once after exiting. It resumes the logo view, then on a worker thread stops all
     * sounds and starts the loop. The RES_SKIP check is repeated inside because soundId can change
     * before the task runs.
     */
    fun startBgSound() {
        if (soundId == RES_SKIP) {
            return
        }
        try {
            logoView?.resume()
            ThreadManager.run {
                if (soundId != RES_SKIP) {
                    MediaPlayerUtil.getInstance().stopAllSound()
                    soundId = MediaPlayerUtil.getInstance().playSound(boxBgSoundPath, true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The bitmap is decoded on the io scheduler and applied on the main thread.
     */
    private fun setBackground(imageView: ImageView) {
        Observable.create(BackgroundLoader(imageView)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BackgroundObserver(imageView))
    }

    private fun initSvgViews() {
        qiqiSvgView = rootView!!.findViewById(R.id.qiqi_svga_view)
        mmSvgView = rootView!!.findViewById(R.id.mm_svga_view)
        qiqiSvgView?.setClearsAfterStop(true)
        mmSvgView?.setClearsAfterStop(true)
    }

    /**
     * Does nothing before any sound has started, unless exiting: the stop then runs on the worker
     * after a pending start, so the loop still ends. Otherwise it pauses the logo view and stops the
     * loop on a worker thread, and when exiting it marks soundId RES_SKIP so later startBgSound
     * calls return early.
     */
    fun stopBgSound() {
        if (soundId == RES_UNINITIALIZED && !exiting) {
            return
        }
        try {
            logoView?.pause()
            ThreadManager.run {
                MediaPlayerUtil.getInstance().stopSound(soundId)
                if (exiting) {
                    soundId = RES_SKIP
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Clearing every pending message ends the pulse loop, and dropping logoView makes a later
     * initLogoView create a fresh one.
     */
    fun destroy() {
        LogUtil.e("NineLogoView", "onDestroy")
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
        logoView?.destroy()
        logoView = null
    }

    /**
     * The handler is created before inflation and data loading because updateData posts the first
     * pulse message to it.
     */
    init {
        handler = Handler(Handler.Callback { msg ->
            when (msg.what) {
                MSG_PLAY_ANIMATION -> {
                    playLogoAnimation()
                }
            }
            false
        })
        addView(inflateView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (dataSet == null || dataSet!!.isEmpty()) {
            finishLogo()
        } else {
            startBgSound()
            updateData(dataSet!!)
        }
    }

    /**
     * Inflates without a parent; the init block adds the result with MATCH_PARENT params. The
     * controller is created after the views, with this view as its data view.
     */
    fun inflateView(): View {
        val inflater = LayoutInflater.from(context)
        rootView = if (App.get().isScreenVertical) {
            inflater.inflate(R.layout.nine_logo_vertical_activity, null)
        } else {
            inflater.inflate(R.layout.nine_logo_activity, null)
        }
        initViews()
        controller = NineLogoPresenterImpl(this)
        return rootView!!
    }

    /**
     * On press the view grows to 1.1 and a hit sound plays off the main thread. On release the
     * scale is restored and the panel finishes. On cancel the scale is restored and, for views
     * other than the play button, the pulse restarts. Every event is consumed.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            view.scaleX = 1.1f
            view.scaleY = 1.1f
            if (view.id != R.id.nine_logo_play_btn) {
                playButton?.clearAnimation()
            }

            ThreadManager.run {
                try {
                    MediaPlayerUtil.getInstance().playSound(hitSoundPath, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (event.action == MotionEvent.ACTION_UP) {
            view.scaleX = 1f
            view.scaleY = 1f
            onTouchUp(view)
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            view.scaleX = 1f
            view.scaleY = 1f
            if (view.id != R.id.nine_logo_play_btn) {
                playLogoAnimation()
            }
        }
        return true
    }

    /**
     * Runs the four-step pulse on the play button and schedules the next pulse 3600 ms later in
     * place of any pending one, so the loop keeps one pulse every 3.6 s until destroy clears it.
     */
    private fun playLogoAnimation() {
        val animationSet = AnimationSet(true)
        for (anim in createScaleAnimations(0)) {
            animationSet.addAnimation(anim)
        }
        playButton?.startAnimation(animationSet)
        handler?.removeMessages(MSG_PLAY_ANIMATION)
        handler?.sendEmptyMessageDelayed(MSG_PLAY_ANIMATION, ANIM_DELAY_MS)
    }

    /**
     * An empty list ends the panel. Otherwise the logo view receives the list, the controller
     * loads local data in the background, and the first pulse is scheduled 3600 ms out.
     */
    override fun updateData(list: List<NineLogoBean>) {
        if (list.isEmpty()) {
            finishLogo()
            return
        }

        logoView?.setData(list)
        controller?.loadLocalDataInBackground()
        handler?.sendEmptyMessageDelayed(MSG_PLAY_ANIMATION, ANIM_DELAY_MS)
    }

    /**
     * exiting is set first so the stopBgSound call below marks soundId RES_SKIP. An exception at
     * any step is printed and ends the method there, skipping the steps after it.
     */
    fun finishLogo() {
        exiting = true
        try {
            /* 需要显示loading界面时显示，否则回调游戏开始 */
            if (GoogleDownloadSoundPao.isShowLoadingView()) {
                GoogleDownloadSoundPao.showLoadingView()
                AiolosAnalytics.get().recordEvent("d993feb4-c3de-4fdc-a484-140d18ae3e8c", "loading")

            } else {
                GameCallbackManager.callGameStart()
                AiolosAnalytics.get().recordEvent("d993feb4-c3de-4fdc-a484-140d18ae3e8c", "game")
            }
            // Posted to the handler instead of run inline, so splash removal and the loading
            // display happen on its thread after this point.
            HandlerUtil.post {
                try {
                    /** 移除启动界面 */
                    App.get().removeSplashView()
                    StartupViewPao.removeStartupView()
                    /** 显示启动界面loading */
                    GoogleSplashGameLoadingManager.showLoading()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            stopBgSound()
            destroy()
            plugin?.removeNineLogo()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Each step starts at startTime plus the durations of the steps before it, and all steps scale
     * about the view's centre. With startTime 0 the offsets are 0, 150, 392 and 542 ms, and the
     * last step ends at 600 ms.
     */
    private fun createScaleAnimations(startTime: Int): List<Animation> {
        val list = ArrayList<Animation>()
        var offset = 0
        val scaleAnimation = ScaleAnimation(1f, 0.7f, 1f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 150
            fillAfter = true
            startOffset = startTime.toLong() + offset
            offset += duration.toInt()
        }
        val scaleAnimation2 = ScaleAnimation(1f, 1.69f, 1f, 1.69f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 242
            fillAfter = true
            startOffset = startTime.toLong() + offset
            offset += duration.toInt()
        }

        val scaleAnimation3 = ScaleAnimation(1f, 0.75f, 1f, 0.75f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 150
            fillAfter = true
            startOffset = startTime.toLong() + offset
            offset += duration.toInt()
        }

        val scaleAnimation4 = ScaleAnimation(1f, 1.13f, 1f, 1.13f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 58
            fillAfter = true
            // The offset is not advanced here because no step follows.
            startOffset = startTime.toLong() + offset
        }


        list.add(scaleAnimation)
        list.add(scaleAnimation2)
        list.add(scaleAnimation3)
        list.add(scaleAnimation4)

        return list
    }

    /**
     * Any release on a view that uses this listener ends the panel.
     */
    private fun onTouchUp(view: View) {
        finishLogo()
    }

    companion object {
        private val qiqiBonesPath = "svga/ninelogo_qiqi_bones.svga"
        private val birdBonesPath = "svga/ninelogo_bird_bones.svga"
        private val qiqiWallPath = "svga/wall_view_qiqi.svga"
        private val mmWallPath = "svga/wall_view_mm.svga"
        private val boxBgSoundPath = "sound/boxbg.ogg"
        private val gridCount = 9
        private val hitSoundPath = "sound/hit.ogg"
        /**
         * Gap between one pulse being scheduled and the next one starting.
         */
        private val ANIM_DELAY_MS = 3600L
        private val MSG_PLAY_ANIMATION = 1
        // 背景音未播放
        private val RES_UNINITIALIZED = -1
        // 已退出，不再播放背景音
        private val RES_SKIP = -2
    }
}
