package com.cylaria.abroad.live.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.component.api.UserApi
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.FollowActionRequest
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.VideoBean
import com.cylaria.abroad.component.model.VideoDetail
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.onError
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.HttpRequest
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.live.R
import com.google.gson.annotations.SerializedName
import java.io.IOException

object LiveVideoHelper {


    /**
     * 关注按钮更新
     */
    fun updateFollowButton(uid: String, followTV: TextView) {
        // Not following shows the "add follow" label and gradient; following shows the "followed"
        // label.
        val isFollowing = UserManager.isFollowing(uid)
        if (!isFollowing) {
            followTV.text = ResUtils.getString(R.string.jiahaoguanzhu)
            followTV.setBackgroundResource(R.drawable.c_fill_ff25a0_fc80be_13dp_selector)
        } else {
            followTV.text = ResUtils.getString(R.string.yiguanzhu)
            followTV.setBackgroundResource(R.drawable.c_fill_fc80be_fb3a71_13dp_selector)
        }
    }

    class VideoData {
        @SerializedName("video")
        val video: VideoBean? = null
    }

    class VideoListData {
        @SerializedName("video_list")
        val videoList: ArrayList<VideoDetail>? = null

        @SerializedName("user")
        val user: LiveRoomInfo? = null
    }

    /**
     * gif 更新
     */
    fun updateGifVisibility(isLiving: Boolean, liveVideoTab: TextView, liveGif: ImageView) {
        if (isLiving) {
            liveVideoTab.visibility = View.VISIBLE
            liveGif.visibility = View.VISIBLE
            GlideUtils.loadGif(liveGif, WelraroApplication.getInstance(), R.raw.ic_live_gif)
        } else {
            liveVideoTab.visibility = View.GONE
            liveGif.visibility = View.GONE
        }
    }

    // region 关注、点赞相关请求
    fun followUser(context: Context?, uid: String, from: Int = 0, block: (uid: String, operation: String) -> Unit) {
        // Following yourself is refused locally and no request is sent.
        if (uid == UserManager.getUserId()) {
            ToastUtils.showMessageToast(ResUtils.getString(R.string.bunengguanzhuziji))
            return
        }
        // The action toggles the current local state, and the block receives the same operation so
        // the caller can update to match.
        val operation = if (UserManager.isFollowing(uid)) "delete" else "add"
        UserApi.editFollow(context, operation, uid, FollowResultCallback(block, uid, operation), from);
    }


    fun likeVideo(context: Context?, vid: Int, isLiked: Boolean, position: Int, block: (pos: Int) -> Unit) {
        val request = newRequest("/app/video/like.php") {
            addParam("vid", vid)
            // Sends the opposite of the current state: an already liked video is downvoted.
            addParam("vote", if (isLiked) "downvote" else "upvote")
        }.attachContext(context)
        request.execute(LikeRequestCallback(request, block, position));
        // Request failures are ignored: no toast, no state change.
        request.onError {
            // 请求失败不做处理
        }
    }

    private class FollowResultCallback(
        private val block: (uid: String, operation: String) -> Unit,
        private val uid: String,
        private val operation: String,
    ) : UserApi.ResultCallback<FollowActionRequest> {
        override fun onResult(success: Boolean, response: FollowActionRequest?, e: IOException?) {
            // The block runs only for a non-null response with resultState true; a failed request
            // shows nothing.
            if (success && response != null) {
                if (response.resultState) {
                    block(uid, operation)
                } else {
                    ToastUtils.showMessageToast(response.description);
                }
            }
        }
    }

    private class LikeRequestCallback(
        private val request: HttpRequest,
        private val block: (pos: Int) -> Unit,
        private val position: Int,
    ) : LoadCallback {
        override fun onResult(success: Boolean, result: String?, e: IOException?) {
            result.reportResult(e)
            if (success) {
                val baseResp = GsonUtils.fromJson5(result, BaseResponse::class.java);
                // A rejected like shows the server description and leaves the caller's state
                // untouched.
                if (baseResp.resultState) {
                    block(position);
                } else {
                    ToastUtils.showMessageToast(baseResp.description)
                }
            } else {
                request.errorCallback?.invoke(e)
            }
            // Invoked after both branches, following the error hook on failure.
            request.successCallback?.invoke()
        }

    }
    // endregion


    // region 点赞动效
    fun updateCountText(count: Int, followCountTV: TextView) {
        // Below 10000 the exact count is shown; above it, tens of thousands with one decimal, e.g.
        // 12345 gives "1.2w" and 15000 gives "1.5w".
        followCountTV.text =
            if (count < 10000) count.toString() else String.format("%.1fw", count / 10000f)
    }

    /**
     * Without animation the icon is set directly; the animations swap the icon mid-way instead.
     */
    fun updateLikeIcon(hasAnim: Boolean, likeState: Boolean, likeImg: ImageView) {
        if (hasAnim) {
            if (likeState) {
                playLikeAnimation(likeImg)
            } else {
                playUnlikeAnimation(likeImg)
            }
        } else {
            likeImg.setImageResource(if (likeState) R.mipmap.ic_mine_likes_video else R.mipmap.ic_mine_likes_white_video)
        }
    }

    /**
     * Squash to 0 in 100 ms, swap to the liked icon, overshoot to 1.15/1.17 in 350 ms, settle to 1
     * in 150 ms, 600 ms in all.
     */
    private fun playLikeAnimation(view: ImageView) {
        val animatorSet = AnimatorSet()

        val like1: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f)
        like1.duration = 100
        like1.interpolator = AccelerateInterpolator()
        like1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.setImageResource(R.mipmap.ic_mine_likes_video)
            }
        })

        // A single target value starts from the current scale when it runs, here 0 after like1.
        val like2 = ObjectAnimator.ofFloat(view, "scaleX", 1.15f)
        like2.duration = 350
        like2.interpolator = OvershootInterpolator()

        val like3 = ObjectAnimator.ofFloat(view, "scaleX", 1f)
        like3.duration = 150

        val like4: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f)
        like4.duration = 100
        like4.interpolator = AccelerateInterpolator()

        val like5 = ObjectAnimator.ofFloat(view, "scaleY", 1.17f)
        like5.duration = 350
        like5.interpolator = OvershootInterpolator()

        val like6 = ObjectAnimator.ofFloat(view, "scaleY", 1f)
        like6.duration = 150


        // X and Y animators run in pairs with equal durations, and each pair starts after the
        // previous one ends.
        animatorSet.play(like1).with(like4)
        animatorSet.play(like2).with(like5).after(like1)
        animatorSet.play(like3).with(like6).after(like2)
        animatorSet.start()
    }

    /**
     * Grow to 1.15/1.17 in 150 ms, shrink to 0 in 350 ms, then return to 1 in 100 ms with the
     * plain icon, 600 ms in all.
     */
    private fun playUnlikeAnimation(view: ImageView) {
        val animatorSet = AnimatorSet()
        val unlike1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.15f)
        unlike1.duration = 150
        unlike1.interpolator = OvershootInterpolator()

        val unlike2 = ObjectAnimator.ofFloat(view, "scaleX", 0f)
        unlike2.duration = 350
        unlike2.interpolator = AccelerateInterpolator()

        val unlike3 = ObjectAnimator.ofFloat(view, "scaleX", 1f)
        unlike3.duration = 100
        unlike3.interpolator = AccelerateInterpolator()
        unlike3.addListener(object : AnimatorListenerAdapter() {
            // The icon swaps while the scale is still 0, so the change is not seen.
            override fun onAnimationStart(animation: Animator) {
                view.setImageResource(R.mipmap.ic_mine_likes_white_video)
            }
        })

        val unlike4 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.17f)
        unlike4.duration = 150
        unlike4.interpolator = OvershootInterpolator()

        val unlike5 = ObjectAnimator.ofFloat(view, "scaleY", 0f)
        unlike5.duration = 350
        unlike5.interpolator = AccelerateInterpolator()

        val unlike6 = ObjectAnimator.ofFloat(view, "scaleY", 1f)
        unlike6.duration = 100
        unlike6.interpolator = AccelerateInterpolator()

        animatorSet.play(unlike1).with(unlike4)
        animatorSet.play(unlike2).with(unlike5).after(unlike1)
        animatorSet.play(unlike3).with(unlike6).after(unlike2)
        animatorSet.start()
    }
    // endregion

}
