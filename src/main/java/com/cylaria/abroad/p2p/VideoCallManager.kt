/*
 * Drives a one-to-one Agora video call from EventBus events and hands the resulting video views
 * and status texts to the page. setToken must run first: it registers for events and creates the
 * single RtcEngine. After that, CameraConfig prepares local video, CallSession configures the
 * encoder and joins, TokenHolder renews the token and CallTypeHolder leaves the channel. Engine
 * callbacks in AgoraEventHandler post status texts and, through the main-thread handler, create
 * the remote view on the first decoded frame and forward events to the registered
 * VideoEventListener. engine, localView and remoteView are shared state that onDestroy2 tears
 * down, and engine calls made while engine is null do nothing.
 */
package com.cylaria.abroad.p2p

import android.databinding.ViewDataBinding
import android.opengl.GLSurfaceView
import android.os.Looper
import android.util.Log
import com.cylaria.abroad.component.event.CallSession
import com.cylaria.abroad.component.event.CallTypeHolder
import com.cylaria.abroad.component.event.CameraConfig
import com.cylaria.abroad.component.event.TextMessage
import com.cylaria.abroad.component.event.TokenHolder
import com.cylaria.abroad.dongbysdk.core.framework.ContextHolder
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频通话控制类
 */
open class VideoCallManager : DataBindingHolder<ViewDataBinding>() {

    // 通话过程中状态事件监听
    var listener: VideoEventListener? = null
        private set

    // 主线程Handler
    private val mainHandler = ContextHolder(Looper.getMainLooper())
    // Agora事件处理
    private val eventHandler = AgoraEventHandler()
    // Engine Agora对象
    private var engine: RtcEngine? = null
    // 本地视频播放View
    private var localView: GLSurfaceView? = null
    // 远端视频播放View
    protected var remoteView: GLSurfaceView? = null
        /**
         * Once the first remote frame has created a view this stays set, and onMessage clears it
         * so the next first-frame callback builds a new one.
         */
        private set

    fun registerPage(listener: VideoEventListener) {
        // There is only one listener, so a second registration replaces the first, and callbacks
        // that arrive while it is null are dropped.
        this.listener = listener
    }

    // 运行代码到主线程
    private fun postToHandler(function: () -> Unit) {
        // Wraps the lambda in FunctionRunnable so it runs later on the main looper, and onDestroy2
        // removes anything still queued.
        mainHandler.post(FunctionRunnable(function))
    }

    /**
     * 保存token
     * 注册事件监听
     * 初始化Agora配置
     */
    override fun setToken(token: String) {
        super.setToken(token)
        // Registering before the engine exists is harmless, because handlers reached before
        // createEngine returns call engine?. and do nothing.
        registerEventBus()
        initEngine()
    }

    /**
     * 销毁事件处理
     * 离开房间并销毁Agora
     * 其他资源销毁
     */
    override fun onDestroy2() {
        // Dropping queued callbacks first keeps listener calls and remote-view creation from
        // running after teardown.
        mainHandler.removeCallbacksAndMessages(null)
        leaveChannel()
        // The channel is left before the static destroy releases the engine, and nulling engine
        // turns every later engine?. call into a no-op.
        RtcEngine.destroy()
        engine = null
        super.onDestroy2()
    }

    // 初始化Agora相关配置
    fun initEngine() {
        // 创建Agora Engine对象
        createEngine()
    }

    // 创建Agora Engine对象
    private fun createEngine() {
        try {
            // On failure the exception is only logged and engine stays null, so later call
            // handling silently does nothing instead of crashing.
            engine = RtcEngine.create(getContext2(), ResUtils.getString(R.string.AGORA_APP_ID), eventHandler)
        } catch (e: Exception) {
            Log.e("***", Log.getStackTraceString(e))
        }
    }

    // 设置视频模式(无日志打印)
    protected fun enableVideo() {
        engine?.enableVideo()
    }

    // 创建本地视频View
    open fun setupLocalVideo() {
        // The local view is created at most once, and both setLocalVideoEnabled and the
        // CameraConfig handler rely on this to avoid a second renderer.
        if (localView != null) {
            return
        }

        // 创建视频View
        val surfaceView = RtcEngine.CreateRendererView(WelraroApplication.getInstance())
        // If the renderer is not a GLSurfaceView, localView becomes null, so a later call tries
        // again.
        localView = surfaceView as? GLSurfaceView
        if (surfaceView !is GLSurfaceView) {
            Log.e("***", "surfaceView !is GLSurfaceView")
            return
        }
        // 设置视频串流是否置顶 这里不置顶
        surfaceView.setZOrderMediaOverlay(false)

        // Uid 0 in the canvas binds the view to the local user's own stream, shown in hidden
        // (cropped-to-fill) mode.
        engine?.setupLocalVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0))

        // 显示本地VideoView到界面
        sendMessage2(surfaceView)
    }
    // 通话前初始化配置
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: CameraConfig) {
        postMessage(TextMessage("视频初始化"))
        // 是否开启本地视频(无日志打印)
        if (event.enableLocalCamera) {
            enableVideo() // 设置模式(无日志打印)
            setupLocalVideo() // 加载视频View
        } else {
            // With the camera off, local capture is disabled while the video module itself stays
            // on.
            engine?.enableLocalVideo(false)
            engine?.enableVideo()
        }
    }

    // 刷新Token(无日志打印)
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun receiverEvent(event: TokenHolder) {
        engine?.renewToken(event.token)
    }

    // 加入通话房间逻辑(无日志打印)
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun receiverEvent(event: CallSession) {
        // The encoder is set before joinChannel. With the default videoDimensions this is 160x120
        // at 15 fps in fixed portrait, and subclasses change the size by overriding
        // videoDimensions.
        engine?.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                videoDimensions,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
            )
        )
        // event.uid is converted with toInt because joinChannel takes an Int uid, and the empty
        // string is passed as the optional info.
        engine?.joinChannel(event.token, event.channel, "", event.uid.toInt())
    }

    // 获取视频画质(无日志打印)
    open val videoDimensions: VideoEncoderConfiguration.VideoDimensions
        get() = VideoEncoderConfiguration.VD_160x120

    /**
     * This event only leaves the channel, and the engine and views stay alive until onDestroy2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun receiverEvent(event: CallTypeHolder) {
        leaveChannel()
    }

    // 创建远端视频View
    private fun setupRemoteView(uid: Int) {
        try {
            // 创建视频View
            val surfaceView = RtcEngine.CreateRendererView(WelraroApplication.getInstance())
            // The elvis return fires before the assignment, so a renderer that is not a
            // GLSurfaceView leaves remoteView null and the next first-frame callback tries again.
            remoteView = surfaceView as? GLSurfaceView
                ?: return
            engine?.setupRemoteVideo(VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid))
            // The tag keeps the remote uid on the view that sendMessage2 hands on.
            remoteView?.setTag(uid)
            // Remote uses overlay z-order true and local uses false, so the remote surface is
            // drawn above the local one.
            remoteView?.setZOrderMediaOverlay(true)

            // 显示远程VideoView到界面
            sendMessage2(remoteView!!)
        } catch (ignored: Exception) {
            // A failure here is printed and swallowed, and the listener is still told afterwards
            // that the frame was decoded.
            ignored.printStackTrace()
        }
    }

    // 离开房间(无日志打印)
    private fun leaveChannel() {
        engine?.leaveChannel()
    }

    // 消息处理(无日志打印)
    override fun onMessage(message: Any): Boolean {
        // 远端用户退出房间
        if (message == "P2P_MESSAGE_user_exit_room_success") {
            // Clearing remoteView lets onFirstRemoteVideoDecoded create a new view for the next
            // remote user, and returning true keeps this message from reaching super.
            remoteView = null
        } else {
            return super.onMessage(message)
        }
        return true
    }

    // 设置本地音频开关(无日志打印)
    fun setLocalAudioEnabled(enabled: Boolean) {
        engine?.enableLocalAudio(enabled)
    }

    // 设置本地视图可视性(无日志打印)
    fun setLocalVideoEnabled(enabled: Boolean) {
        // Turning video on for the first time builds the local view lazily, while turning it off
        // only stops capture and keeps the view.
        if (enabled && localView == null) {
            enableVideo()
            setupLocalVideo()
        }
        engine?.enableLocalVideo(enabled)
    }

    // 转换摄像头(无日志打印)
    open fun switchCamera() {
        engine?.switchCamera()
    }

    // 视频事件声明接口
    interface VideoEventListener {
        /**
         * 本地令牌即将过期
         */
        fun onTokenWillExpire(token: String?)

        /**
         * 远端用户开启/关闭视频通道
         */
        fun onRemoteVideoEnabled(uid: Int, enabled: Boolean)

        /**
         * 已收到远端的第一帧视频
         */
        fun onRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int)

        /**
         * 已收到远端的第一帧音频
         */
        fun onRemoteAudioFrame(uid: Int, elapsed: Int)

        /**
         * 远端用户离开房间
         */
        fun onUserOffline(uid: Int, reason: Int)
    }

    // Agora事件监听
    inner class AgoraEventHandler : IRtcEngineEventHandler() {
        // 发生错误回调
        override fun onError(err: Int) {
            Log.e("@@@", "onError err: $err")
        }

        // 警告回调
        override fun onWarning(warn: Int) {
            Log.e("@@@", "onWarning warn: $warn")
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {}
        override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {}
        override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {}

        // 远端视频首次呈现
        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            // The text is posted directly from the callback, but view creation and the listener
            // call go through the main handler because they work with views.
            postMessage(TextMessage("视频连接成功"))
            postToHandler {
                // While remoteView is set, first frames from other uids get no view of their own,
                // but the listener still hears about them.
                if (remoteView == null) {
                    setupRemoteView(uid)
                }
                listener?.onRemoteVideoDecoded(uid, width, height, elapsed)
            }
        }

        // 远端音频首次呈现
        override fun onFirstRemoteAudioFrame(uid: Int, elapsed: Int) {
            postMessage(TextMessage("语音连接成功"))
            postToHandler {
                listener?.onRemoteAudioFrame(uid, elapsed)
            }
        }

        // 有用户进入房间
        override fun onUserJoined(uid: Int, elapsed: Int) {}
        // 远端用户退出房间
        override fun onUserOffline(uid: Int, reason: Int) {
            postToHandler { listener?.onUserOffline(uid, reason) }
        }

        // 网络质量
        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {}
        // 网络连接丢失
        override fun onConnectionLost() {}

        // 本地网络状态变化
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            // The two checks are independent, so a callback with state 3 and reason 2 posts both
            // texts, and other values post nothing.
            when (state) {
                // 已连接
                3 -> postMessage(TextMessage("本地网络已连接"))
            }
            when (reason) {
                // 连接中断
                2 -> postMessage(TextMessage("本地网络断开, 换个姿势试试"))
            }
        }

        // 本地网络质量评估
        override fun onLastmileQuality(quality: Int) {}
        // 远程视频统计
        override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {}
        // 本地/远端网络不佳
        override fun onRemoteVideoStateChanged(uid: Int, state: Int) {
            // 视频卡顿
            if (state == 2) {
                // Uid 0 selects the local wording and any other uid the remote-peer wording, so
                // uid 0 with state 2 blames the local network.
                postMessage(TextMessage("${if (uid == 0) "本地" else "蜜友"}网络不佳, 可能会卡顿"))
            }
        }

        // 远端音频统计
        override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {}
        // 远端音频传输状态变化
        override fun onRemoteAudioTransportStats(uid: Int, delay: Int, lost: Int, rxKBitRate: Int) {}
        // 远端视频传输状态变化
        override fun onRemoteVideoTransportStats(uid: Int, delay: Int, lost: Int, rxKBitRate: Int) {}
        // 音频路由变化
        override fun onAudioRouteChanged(routing: Int) {}
        // 用户静音设置变化
        override fun onMicrophoneEnabled(enabled: Boolean) {}
        // 远程音频静音/开启
        override fun onUserMuteAudio(uid: Int, muted: Boolean) {}
        // 远程视频停止/恢复
        override fun onUserMuteVideo(uid: Int, muted: Boolean) {}

        // 远程视频启用/关闭
        override fun onUserEnableVideo(uid: Int, enabled: Boolean) {}
        // 远程用户设置本地视频是否可用
        override fun onUserEnableLocalVideo(uid: Int, enabled: Boolean) {
            // Only this per-user local-video callback reaches the listener, and onUserEnableVideo
            // above is ignored.
            postToHandler { listener?.onRemoteVideoEnabled(uid, enabled) }
        }

        // 发起token请求
        override fun onRequestToken() {}
        // 本地令牌即将过期
        override fun onTokenPrivilegeWillExpire(token: String?) {
            // The listener only receives the expiring token, and a fresh token reaches the engine
            // only through a TokenHolder event.
            postToHandler { listener?.onTokenWillExpire(token) }
        }
    }

    // 运行代码到主线程
    private class FunctionRunnable(private val function: () -> Unit) : Runnable {
        /**
         * Lets a Kotlin lambda be posted to the handler as a Runnable.
         */
        override fun run() {
            function()
        }
    }
}
