/*
 * Plays one VideoDetail, passed as the serializable extra bean, in a short-form LivePlayer, and
 * finishes at once if the extra is absent. The LivePlayerAdapter is added as a callback and
 * registered with the player. onDestroy2 releases the player it holds and clears that
 * registration.
 */
package com.cylaria.abroad.abroadlive.mine

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.databinding.VideoPlayerBindingBase
import com.cylaria.abroad.component.model.VideoBean
import com.cylaria.abroad.component.model.VideoDetail
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.live.player.LivePlayer
import com.cylaria.abroad.live.player.LivePlayerAdapter

@Route(path = "/mine/video_preview")
class PreviewVideoActivity : BaseActivity<VideoPlayerBindingBase>() {
    private val  presenter = LivePlayerAdapter()
    private lateinit var bean:VideoDetail
    private var player:LivePlayer?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra casts to null, so the activity finishes and returns before any view or
        // player setup.
        bean = intent.getSerializableExtra("bean")as VideoDetail?:run {
            finish()
            return
        }
        addCallback(presenter)
        bindVideoSize()
        setupPlayer()
    }

    private fun bindVideoSize() {
        // Without a size, both views get -1, which is ViewGroup.LayoutParams.MATCH_PARENT, so they
        // fill their parent.
        val videoSize = bean.getVideoSize()?: VideoBean.VideoSize(-1,-1)
        binding.thumbView.layoutParams.width = videoSize.width
        binding.thumbView.layoutParams.height = videoSize.height
        binding.videoView.layoutParams.width = videoSize.width
        binding.videoView.layoutParams.height = videoSize.height
        GlideUtils.load(binding.thumbView,this@PreviewVideoActivity,bean.pic).into2()
    }

    private fun setupPlayer() {
        // The play button hides as soon as the player is built. onPlaying fades the thumbnail over
        // 200 ms to reveal the video, and onDisconnected brings the button back with a network
        // error toast.
        player = LivePlayer.createShort(bean.url).apply {
            binding.playButton.animate().alpha(0f).start()
            presenter.registerPage(this)
            setListener(object : LivePlayer.PlayerListener() {
                override fun onPlaying() {
                    binding.thumbView.animate().alpha(0f).setDuration(200).start()
                }

                override fun onDisconnected() {
                    binding.playButton.animate().alpha(1f).start()
                    ToastUtils.showMessageToast("网络出错，请检查网络~")
                }
            })
        }
        player?.attachView(binding.videoView)
    }

    fun close(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    /**
     * Toggles on the player's pause state: it either resumes through onForeground and hides the
     * button, or suspends and shows it.
     */
    fun pause(@Suppress("UNUSED_PARAMETER") view: View) {
        if (player!!.isPause()) {
            binding.playButton.animate().alpha(0f).start()
            player!!.onForeground()
        } else {
            binding.playButton.animate().alpha(1f).start()
            player!!.suspend()
        }
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Releases the player reached through the presenter, then unregisters it.
        presenter.getPlayer()?.release()
        presenter.registerPage(null)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_preview_video
    }
}
