/*
 * Plays a vertical, swipeable feed of one user's short videos, one page per screen. The activity
 * reads the starting list, user, position, page and list type from its intent and hands them to an
 * inner fragment, or closes itself if the list or the user is missing. The fragment plays the
 * video on the visible page, fetches fresh like, comment and follower counts for it, and loads
 * further pages from the server as the viewer nears the end of the list. Like, comment and follow
 * changes reach the views both through request callbacks and through EventBus events, which the
 * activity and fragment register for when they start. Closing works by the fragment posting a
 * ClassNameHolder event that the activity answers by finishing.
 */
package com.cylaria.abroad.live.video

import android.os.Bundle
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.event.CallRoomMarker
import com.cylaria.abroad.component.event.ClassNameHolder
import com.cylaria.abroad.component.event.UidAction
import com.cylaria.abroad.component.event.VideoId
import com.cylaria.abroad.component.model.DataResponse
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.VideoBean
import com.cylaria.abroad.component.model.VideoDetail
import com.cylaria.abroad.component.share.FragmentProvider
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.ShareUtils
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newAlternateRequest
import com.cylaria.abroad.component.utils.onComplete
import com.cylaria.abroad.component.utils.onError
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.component.widget.ViewPagerLayoutManager
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.video.LiveVideoHelper.IgnoreErrorHandler
import com.cylaria.abroad.live.video.LiveVideoHelper.VidRequestBuilder
import com.cylaria.abroad.live.binding.FrameLayoutBinding2
import com.cylaria.abroad.live.binding.LiveVideoBindingBase
import com.cylaria.abroad.live.binding.RecyclerViewBinding
import com.cylaria.abroad.live.player.LivePlayer
import com.cylaria.abroad.live.player.LivePlayerAdapter
import com.example.liveview.DbVideoTextureView
import com.google.gson.reflect.TypeToken
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/video_play/profile")
class MicroVideoProfileActivity : BaseActivity<FrameLayoutBinding2>() {

    /**
     * Kept so the activity holds the fragment it created; it stays null when onCreate finishes
     * early for missing extras.
     */
    private var profileFragment: MicroVideoProfileFragment? = null

    override fun getLayoutId() = R.layout.activity_micro_video_profile

    /**
     * Requires both the "bean" and "list" extras: if either is missing the activity finishes
     * without showing anything. When "type" is absent the list type defaults to 2, and "page" and
     * "position" default to 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
        val page = intent.getIntExtra("page", 0)
        val position = intent.getIntExtra("position", 0)
        val listType = intent.getIntExtra("type", 2)
        val userInfo = intent.getSerializableExtra("bean")
        val data = intent.getSerializableExtra("list")
        if (userInfo == null || data == null) {
            finish()
        } else {
            // The setters only store values on the fragment, so calling them just after
            // showFragment is enough for onPrepare and item binding to read them later. The
            // unchecked casts assume "bean" is a LiveRoomInfo and "list" an ArrayList of
            // VideoDetail; any other type throws here.
            profileFragment = MicroVideoProfileFragment().also {
                showFragment(R.id.container, it)
                it.setCurrentPosition(position)
                it.setPage(page)
                it.setListType(listType)
                it.setUserInfo(userInfo as LiveRoomInfo)
                it.addVideos(data as ArrayList<VideoDetail>)
            }
        }
    }

    /**
     * Finishes only when the event carries this class's simple name; the fragment's close path
     * posts exactly that name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: ClassNameHolder) {
        if (event.className == MicroVideoProfileActivity::class.java.simpleName) {
            finish()
        }
    }

    class MicroVideoProfileFragment : ListBindingFragment<RecyclerViewBinding, VideoDetail, LiveVideoBindingBase>(), View.OnClickListener {

        /**
         * Set while a next-page request is in flight and cleared in the request's onComplete, so
         * only one page loads at a time.
         */
        private var loadingMore = false
        /**
         * Becomes true once the server returns an empty video list, after which no more pages are
         * requested.
         */
        private var lastPageReached = false

        /**
         * Index in dataList of the page on screen; every request callback and event handler
         * compares against it before touching views.
         */
        private var currentPosition = 0
        private var userInfo: LiveRoomInfo? = null
        private val videoPresenter by lazy { CommentSheet() }
        private val defencePresenter by lazy { ReportDialog() }
        /**
         * Holds the current player; it is registered with the fragment's lifecycle in onPrepare
         * and emptied by releasePlayer.
         */
        private val playerHelper = LivePlayerAdapter()
        /**
         * Next server page to request; the activity overrides it from the intent, and it advances
         * only after a non-empty page arrives.
         */
        private var page = 1
        private var listType = 2

        override fun getLayoutId() = R.layout.fragment_video_play

        override fun getRecyclerView(): RecyclerView? = binding.recyclerView

        /**
         * Builds the one-page-at-a-time vertical layout and wires page changes to playback and
         * paging. Preloaded data is shown at once, and the jump to the start position is skipped
         * while a scroll is under way or when the start is already 0.
         */
        override fun onPrepare() {
            super.onPrepare()
            binding.root.keepScreenOn = true
            registerEventBus()
            registerLive(playerHelper)
            binding.recyclerView.run {
                layoutManager = ViewPagerLayoutManager(this@MicroVideoProfileFragment.context, OrientationHelper.VERTICAL).apply {
                    setOnPageChangeListener(object : ViewPagerLayoutManager.OnPageChangeListener {
                        override fun onPageSelected2(position: Int, isBottom: Boolean) {
                            // Ignores repeat callbacks for the same page so the running video is
                            // not restarted.
                            if (currentPosition == position) return
                            currentPosition = position
                            playCurrentVideo()
                            loadMoreVideos()
                        }

                        // Covers the case where no page change fires for the first page, so the
                        // first video still starts and paging is checked.
                        override fun onSinglePageAttached() {
                            playCurrentVideo()
                            loadMoreVideos()
                        }

                        // The direction value is passed on to showThumbAt, which uses it as a
                        // child index.
                        override fun onPageScrollDirection(direction: Int) {
                            showThumbAt(direction)
                        }
                    })
                }
            }
            if (dataList.isEmpty()) return
            onLoadFinish()
            if (binding.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
            if (currentPosition == 0) return
            binding.recyclerView.scrollToPosition(currentPosition)
        }

        override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<LiveVideoBindingBase> = BindingViewHolder.createHolder<LiveVideoBindingBase>(context, R.layout.item_video_play, parent)

        /**
         * Fills one page from its VideoDetail and the shared profile userInfo. Every clickable
         * view gets the VideoDetail as its tag, so onClick can tell which video was tapped without
         * a position lookup.
         */
        override fun onBindItemWithPayload(holder: BindingViewHolder<LiveVideoBindingBase>, data: VideoDetail, position: Int, payloads: List<Any>?) {
            // A missing VideoDetail gives a -1 by -1 size for the thumbnail and texture view.
            val videoSize = data?.getVideoSize() ?: VideoBean.VideoSize(-1, -1)
            holder.binding?.thumb?.layoutParams?.run { width = videoSize.width; height = videoSize.height }
            holder.binding?.vv?.layoutParams?.run { width = videoSize.width; height = videoSize.height }
            holder.binding?.avatar?.let { GlideUtils.loadAvatar(it, this, userInfo?.avatar) }
            holder.binding!!.run {
                var nickName = userInfo?.nickName ?: ""
                // Cuts long names to four characters plus an ellipsis, so "Alexander" shows as
                // "Alex...".
                if (nickName.length > 4) nickName = nickName.substring(0, 4) + "..."
                name.text = nickName
                fansCount.text = ResUtils.getString(R.string.fensi_shuliang, userInfo?.atFollowCount ?: 0)
                LiveVideoHelper.updateFollowButton(userInfo?.id ?: "", follow)
                val living = userInfo?.isLiving ?: false
                LiveVideoHelper.updateGifVisibility(living, livingIcon, livingGif)

                GlideUtils.loadImage(thumb, this@MicroVideoProfileFragment, data?.pic)?.into2()
                title.text = data?.title
                LiveVideoHelper.updateLikeIcon(false, data?.isLike ?: false, heartLikes)
                LiveVideoHelper.updateCountText(data?.likes ?: 0, likesCount)
                LiveVideoHelper.updateCountText(data?.comments ?: 0, commentCount)

                // Setting visible
                setItemControlsVisibility(holder, data)

                close.setOnClickListener(this@MicroVideoProfileFragment)
                close.tag = data
                follow.setOnClickListener(this@MicroVideoProfileFragment)
                follow.tag = data
                comment.setOnClickListener(this@MicroVideoProfileFragment)
                comment.tag = data
                likes.setOnClickListener(this@MicroVideoProfileFragment)
                likes.tag = data
                share.setOnClickListener(this@MicroVideoProfileFragment)
                share.tag = data
                defence.setOnClickListener(this@MicroVideoProfileFragment)
                defence.tag = data
                // The thumbnail covers the page until the player reports playback, when
                // playCurrentVideo fades it out.
                play.alpha = 0f // Hide the play button initially.
                thumb.alpha = 1f
                livingIcon.setOnClickListener(this@MicroVideoProfileFragment)
                livingIcon.tag = data
                root.tag = data
                // Touches go to the double-tap detector only for a video that is not yet liked and
                // has status 1. A double tap can therefore add a like but never remove one, and
                // returning false leaves other touches to the views below.
                root.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        val info = (v.tag as? VideoDetail) ?: return false
                        return if (!info.isLike && info.status == 1) {
                            gestureDetector.onTouchEvent(event)
                        } else {
                            false
                        }
                    }
                })
            }
        }

        /**
         * Dispatches on the tapped view's id, using the video placed in its tag during binding; a
         * tag that is not a VideoBean ends the click.
         */
        override fun onClick(view: View) {
            val video = view.tag as? VideoBean ?: return
            when (view.id) {
                R.id.comment -> {
                    videoPresenter.showComments(childFragmentManager, "simple", video.vid, video.comments)
                }
                R.id.likes -> {
                    // currentPosition is captured when the like request starts. The callback flips
                    // the like and adjusts the count on the video object in any case, but redraws
                    // only if the same page is still on screen, so swiping away during the request
                    // leaves the new page's views alone.
                    LiveVideoHelper.likeVideo(context, video.vid, video.isLike, currentPosition) { pos ->
                        video.isLike = !video.isLike
                        if (video.isLike) {
                            video.likes++
                        } else {
                            video.likes--
                        }
                        if (pos == currentPosition) {
                            updateLikeState(video, true)
                        }
                    }
                }
                R.id.share -> {
                    (RoomNavigator.findRouteTarget("/share/main") as FragmentProvider?)
                            ?.enterWith(
                                    activity,
                                    ShareUtils.createFromVideo(video)
                            )
                }
                R.id.defence -> {
                    defencePresenter.setVideoId(video.vid)
                }
                R.id.follow -> {
                    // Broadcasts the result as a UidAction, which this fragment also receives in
                    // its UidAction handler to update the fan count.
                    LiveVideoHelper.followUser(context, video.uid) { uid, action ->
                        EventBus.getDefault().post(UidAction(uid, action))
                    }
                }
                R.id.living_icon -> {
                    RoomNavigator.forceEnterRoom(context, userInfo)
                }
                else -> {
                    releasePlayer()
                    EventBus.getDefault().post(ClassNameHolder(MicroVideoProfileActivity::class.java.simpleName))
                }
            }
        }

        fun setPage(page: Int) {
            this.page = page
        }

        fun setListType(listType: Int) {
            this.listType = listType
        }

        fun setCurrentPosition(newPosition: Int) {
            if (this.currentPosition == newPosition) return
            this.currentPosition = newPosition
        }

        fun setUserInfo(userInfo: LiveRoomInfo?) {
            this.userInfo = userInfo
        }

        /**
         * Appends only; the adapter is not notified here, so callers after the first bind must
         * notify it themselves, as loadMoreVideos does.
         */
        fun addVideos(data: List<VideoDetail>) {
            dataList.addAll(data)
        }

        /**
         * Fetches the next page of this user's videos when the viewer is on one of the last three
         * pages. With 10 videos loaded, positions 7, 8 and 9 trigger a request and positions 0 to
         * 6 do not.
         */
        private fun loadMoreVideos() {
            if (lastPageReached) return
            // Only load more when the current item is within the last three
            if (currentPosition < dataList.size - 3) return
            if (loadingMore) return
            loadingMore = true
            // The request carries the profile user's id, the next page number and the list type,
            // and is sent with withoutLogin.
            newAlternateRequest("/app/video/user_video_list.php") {
                addParam("user_id", userInfo?.id)
                addParam("page", page)
                addParam("type", listType)
                withoutLogin()
            }.attachContext(context).run {
                execute(object : LoadCallback {
                    override fun onResult(success: Boolean, response: String?, exception: IOException?) {
                        reportResult(response, exception)
                        if (success) {
                            val type = object : TypeToken<DataResponse<LiveVideoHelper.VideoListData>>() {}.type
                            val result = GsonUtils.fromJson4<DataResponse<LiveVideoHelper.VideoListData>>(response, type)
                            if (result?.resultState == true) {
                                val newList = result.data?.videoList
                                if (newList != null) {
                                    // An empty page marks the end of the list; a null list changes
                                    // nothing, so a later swipe may request the same page again.
                                    if (newList.isEmpty()) {
                                        lastPageReached = true
                                    } else {
                                        page++
                                        val filteredList = newList.filterNot { it.forbidden == 1 || it.status == 3 }
                                        val nextHeader = filteredList.size
                                        addVideos(filteredList)
                                        // Inserts at the old end of the list. With 10 videos
                                        // loaded and 4 kept, dataList grows to 14 and the range
                                        // starts at 14 - 4 = 10 with 4 items.
                                        getRecyclerView()?.adapter?.notifyItemRangeInserted(dataList.size - nextHeader, nextHeader)
                                    }
                                }
                            } else {
                                ToastUtils.showMessageToast(result?.description)
                            }
                        } else {
                            errorCallback?.invoke(exception)
                        }
                        // Runs after every result, whether it succeeded, failed or came back with
                        // an error state.
                        successCallback?.invoke()
                    }
                })
                onComplete {
                    loadingMore = false
                }
            }
        }

        /**
         * Releases any previous player, then builds one for the video at currentPosition, treating
         * the recycler's first child as the page on screen. Returns early if no child is attached
         * yet. It ends by requesting fresh details for the same video.
         */
        private fun playCurrentVideo() {
            playerHelper.getPlayer()?.release()
            val view = binding.recyclerView.getChildAt(0) ?: return
            val thumb = view.findViewById<ImageView>(R.id.thumb)
            val play = view.findViewById<ImageView>(R.id.play)
            // Registering the player with playerHelper lets releasePlayer and the lifecycle reach
            // it later; the texture view on the visible page becomes its output.
            val player = LivePlayer.createShort(dataList[currentPosition].url).also { p ->
                playerHelper.registerPage(p)
                p.setListener(object : LivePlayer.PlayerListener() {
                    override fun onPlaying() {
                        thumb.animate().alpha(0f).setDuration(200).start()
                    }

                    override fun onDisconnected() {
                        ToastUtils.showMessageToast(ResUtils.getString(R.string.shipinbofangwangluoyichang))
                    }
                }).attachView(view.findViewById<DbVideoTextureView>(R.id.vv))
            }
            postEvent(CallRoomMarker())
            // The play button toggles pause and resume on this player and fades in only while the
            // video is paused.
            play.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (player.isPause()) {
                        play.animate().alpha(0f).start()
                        player.onForeground()
                    } else {
                        play.animate().alpha(1f).start()
                        player.suspend()
                    }
                }
            })
            requestVideoDetail()
        }

        /**
         * Refreshes like, comment and follower data for the current video. The position is
         * captured up front so that a late response updates the list entry it was asked for and
         * redraws only if that page is still on screen.
         */
        private fun requestVideoDetail() {
            val vid = dataList[currentPosition].vid.toString()
            val position = currentPosition
            newAlternateRequest("/app/video/video.php", VidRequestBuilder(vid)).attachContext(context).apply {
                execute(object : LoadCallback {
                    override fun onResult(success: Boolean, response: String?, exception: IOException?) {
                        reportResult(response, exception)
                        if (success) {
                            val type = object : TypeToken<DataResponse<LiveVideoHelper.VideoData>>() {}.type
                            val result = GsonUtils.fromJson4<DataResponse<LiveVideoHelper.VideoData>>(response, type)
                            if (result?.resultState == true) {
                                val data = result.data
                                // The bounds check guards against a list that has shrunk or
                                // changed since the request was sent.
                                if (data != null && position < dataList.size) {
                                    val video = dataList[position]
                                    val detail = data.video
                                    if (detail != null) {
                                        // Counts are copied only when the returned vid matches the
                                        // list entry, so a mismatched response never overwrites
                                        // another video's data.
                                        if (video.vid == detail.vid) {
                                            video.isLike = detail.isLike
                                            video.likes = detail.likes
                                            video.comments = detail.comments
                                            userInfo?.let {
                                                it.atFollowCount = detail.userInfo?.atFollowCount ?: 0
                                                it.isLiving = detail.userInfo?.isLiving ?: false
                                            }
                                        }
                                        if (position == currentPosition) {
                                            binding.recyclerView.getChildAt(0)?.run {
                                                findViewById<TextView>(R.id.fans_count).text = ResUtils.getString(R.string.fensi_shuliang, userInfo?.atFollowCount ?: 0)
                                                LiveVideoHelper.updateLikeIcon(false, video.isLike, findViewById<ImageView>(R.id.heart_likes))
                                                LiveVideoHelper.updateCountText(video.comments, findViewById<TextView>(R.id.comment_count))
                                                LiveVideoHelper.updateCountText(video.likes, findViewById<TextView>(R.id.likes_count))
                                                LiveVideoHelper.updateGifVisibility(userInfo?.isLiving
                                                        ?: false, findViewById<TextView>(R.id.living_icon), findViewById(R.id.living_gif))
                                            }
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.showMessageToast(result?.description)
                            }
                        } else {
                            errorCallback?.invoke(exception)
                        }
                        successCallback?.invoke()
                    }
                })
                onError(IgnoreErrorHandler)
            }
        }

        /**
         * Created lazily so context is available; a double tap performs a click on the visible
         * page's likes button, which goes through the same like branch of onClick.
         */
        private val gestureDetector by lazy { GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                getRecyclerView()?.getChildAt(0)?.findViewById<View>(R.id.likes)?.performClick()
                return false
            }
        }) }

        /**
         * Reacts only to follow changes for this profile's user: "add" raises the fan count by one
         * and any other action lowers it. Only the visible page is redrawn; other pages pick up
         * the count when next bound.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun receiverEvent(event: UidAction) {
            if (userInfo?.id != event.uid) return
            if (event.action == "add") {
                userInfo!!.atFollowCount += 1
            } else {
                userInfo!!.atFollowCount -= 1
            }
            binding.recyclerView.getChildAt(0)?.run {
                val follow = findViewById<TextView>(R.id.follow)
                val fansCount = findViewById<TextView>(R.id.fans_count)
                fansCount.text = ResUtils.getString(R.string.fensi_shuliang, userInfo?.atFollowCount ?: 0)
                LiveVideoHelper.updateFollowButton(event.uid, follow)
            }
        }

        /**
         * Raises the comment count of the current video when the event names its vid. The return
         * inside run leaves the whole handler, and the bounds check keeps an out-of-range index
         * from throwing.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun receiverEvent(event: VideoId) {
            if (currentPosition >= dataList.size) return
            dataList[currentPosition].run {
                if (vid != event.videoId) return
                comments++
                binding.recyclerView.getChildAt(0).run {
                    LiveVideoHelper.updateCountText(comments, findViewById<TextView>(R.id.comment_count))
                }
            }
        }

        /**
         * List type 1 hides the user row (avatar, name, fans, follow) with GONE and the background
         * with INVISIBLE. Interaction controls turn INVISIBLE, keeping their layout space, only
         * when list type 1 also meets a video with status 2.
         */
        private fun setItemControlsVisibility(holder: BindingViewHolder<LiveVideoBindingBase>, data: VideoDetail?) {
            val visibility = if (data?.status == 2 && listType == 1) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            holder.binding!!.run {
                share.visibility = visibility
                likes.visibility = visibility
                defence.visibility = visibility
                comment.visibility = visibility
                commentCount.visibility = visibility
                heartLikes.visibility = visibility
                likesCount.visibility = visibility
                bg.visibility = if (listType == 1) View.INVISIBLE else View.VISIBLE
                val userVisibility = if (listType == 1) View.GONE else View.VISIBLE
                avatar.visibility = userVisibility
                name.visibility = userVisibility
                fansCount.visibility = userVisibility
                follow.visibility = userVisibility
            }
        }

        /**
         * The anim flag is passed through to updateLikeIcon; the like click passes true.
         */
        private fun updateLikeState(video: VideoBean, anim: Boolean) {
            binding.recyclerView.getChildAt(0)?.run {
                LiveVideoHelper.updateLikeIcon(anim, video.isLike, findViewById<ImageView>(R.id.heart_likes))
                LiveVideoHelper.updateCountText(video.likes, findViewById<TextView>(R.id.likes_count))
            }
        }

        /**
         * Uses the given value as a child index and resets that page to its idle look, with the
         * thumbnail shown and the play button hidden.
         */
        private fun showThumbAt(id: Int) {
            val view = binding.recyclerView.getChildAt(id) ?: return
            val play = view.findViewById<ImageView>(R.id.play)
            val thumb = view.findViewById<ImageView>(R.id.thumb)
            play.animate().alpha(0f).start()
            thumb.animate().alpha(1f).start()
        }

        /**
         * Clears the helper's reference after release so it keeps no player that has already been
         * released.
         */
        private fun releasePlayer() {
            playerHelper.getPlayer()?.release()
            playerHelper.registerPage(null)
        }

        /**
         * The player is released before the base class tears down the fragment.
         */
        override fun onDestroy() {
            releasePlayer()
            super.onDestroy()
        }
    }

}
