/*
 * Shows a full-screen vertical feed of short videos with a second, swipe-in page for the author's
 * video list. The activity hosts a two-page ViewPager: page 0 is PlayFragment and page 1 is
 * UserVideoListFragment. PlayFragment pages through VideoBean items with a ViewPagerLayoutManager,
 * keeps a single active LivePlayer in playerManager, and loads more items from
 * "/app/video/list.php" as the user nears the end of the list. Page changes inside the feed are
 * forwarded to the activity, which passes the current author to the profile page. EventBus events
 * keep likes, follows, comment counts and closing in step across screens.
 */
package com.cylaria.abroad.live.video

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.model.DataResponse
import com.cylaria.abroad.component.model.VideoBean
import com.cylaria.abroad.component.model.VideoListData
import com.cylaria.abroad.component.dialog.GuideVideoDialog
import com.cylaria.abroad.component.event.CallEventMarker
import com.cylaria.abroad.component.event.CallMediaMarker
import com.cylaria.abroad.component.event.ClassNameHolder
import com.cylaria.abroad.component.event.UidAction
import com.cylaria.abroad.component.event.VideoId
import com.cylaria.abroad.component.share.FragmentProvider
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.ShareUtils
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newAlternateRequest
import com.cylaria.abroad.component.utils.onComplete
import com.cylaria.abroad.component.utils.onError
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.component.widget.SafeFragmentPagerAdapter
import com.cylaria.abroad.component.widget.ViewPagerLayoutManager
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.load
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.LiveVideoBindingBase
import com.cylaria.abroad.live.binding.RecyclerViewBinding
import com.cylaria.abroad.live.binding.ViewPagerBinding
import com.cylaria.abroad.live.player.LivePlayer
import com.cylaria.abroad.live.player.LivePlayerAdapter
import com.cylaria.abroad.live.video.LiveVideoHelper.IgnoreErrorHandler
import com.cylaria.abroad.live.video.LiveVideoHelper.VidRequestBuilder
import com.cylaria.abroad.live.video.LiveVideoHelper.VideoData
import com.google.gson.reflect.TypeToken
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Started through the ARouter path; the starting intent must carry a serializable
 * ArrayList<VideoBean> under "data", plus optional "position", "page" and "type" extras.
 */
@Route(path = "/video_play/index")
class MicroVideoActivity : BaseActivity<ViewPagerBinding>(), ViewPager.OnPageChangeListener,
        ViewPagerLayoutManager.OnPageChangeListener {

    override fun getLayoutId(): Int = R.layout.activity_micro_video

    /**
     * Both fragments are created once in onCreate, and VideoPagerAdapter hands out these same
     * instances, so they must be set before the adapter is attached.
     */
    private lateinit var playFragment: PlayFragment
    private lateinit var profileFragment: UserVideoListFragment

    /**
     * Builds the feed fragment from the intent extras before the pager exists, so the fragment
     * already holds its list, start index, paging state and listener when it is first shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()

        val position = intent.getIntExtra("position", 0)
        // The page extra is taken as the page already loaded by the caller, so the next request
        // asks for the following one; for example, 0 in the intent makes the first list request
        // use page 1.
        val page = intent.getIntExtra("page", 0) + 1
        val type = intent.getStringExtra("type") ?: "recommend"
        val data = intent.getSerializableExtra("data")
        if (data == null) {
            finish()
            return
        }
        // The extra is cast unchecked to a list of VideoBean; the caller has to put that exact
        // type under "data".
        val list = data as ArrayList<VideoBean>
        if (list.size == 0) finish()

        val f1 = PlayFragment()
        // Registering the activity here lets the fragment's layout-manager callbacks reach
        // onSinglePageAttached and onPageSelected2 below, which keep the profile page showing the
        // current author.
        f1.setOnPageChangeListener(this)
        f1.setCurrentPosition(position)
        f1.setPage(page)
        f1.setType(type)
        f1.addVideos(list)
        playFragment = f1

        profileFragment = UserVideoListFragment()

        // The pager starts on the video page; the profile page is only reached by swiping or by
        // setting currentItem.
        binding.viewPager.apply {
            adapter = VideoPagerAdapter(supportFragmentManager, this@MicroVideoActivity)
            addOnPageChangeListener(this@MicroVideoActivity)
            currentItem = 0
        }
    }

    override fun isSwipeBackEnabled(): Boolean = false

    /**
     * Fixed two-page adapter: position 0 is the video feed and every other position is the profile
     * list, with getCount limiting positions to 0 and 1.
     */
    class VideoPagerAdapter(fm: FragmentManager, val activity: MicroVideoActivity) : SafeFragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                return activity.playFragment
            } else {
                return activity.profileFragment
            }
        }

        override fun getCount(): Int = 2
    }

    /**
     * Runs once the feed's first page is laid out, so the profile page gets the author of the
     * video the user starts on.
     */
    override fun onSinglePageAttached() {
        profileFragment.setUserInfo(playFragment.getCurrentVideo()?.userInfo)
    }

    /**
     * Called only after the feed has moved to a different item, so the profile page follows the
     * author of each new video.
     */
    override fun onPageSelected2(adapterPosition: Int, scrollToEnd: Boolean) {

        profileFragment.setUserInfo(playFragment.getCurrentVideo()?.userInfo)
    }

    override fun onPageScrollDirection(direction: Int) {

    }

    /**
     * Leaving the feed pauses the active player and asks the profile list to load if it has no
     * data yet; returning to page 0 resumes playback.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            playFragment.togglePlayback(true)
        } else {
            playFragment.togglePlayback(false)
            profileFragment.loadIfEmpty()
        }
    }

    /**
     * Any screen can close this activity by posting a ClassNameHolder with this class's simple
     * name; PlayFragment does this from its close button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: ClassNameHolder) {
        if (event.className == MicroVideoActivity::class.java.simpleName)
            finish()
    }

    /**
     * A CallMediaMarker event forces the pager back to the video page, which through
     * onPageSelected resumes playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: CallMediaMarker) {
        binding.viewPager.currentItem = 0
    }

    /**
     * Back from the profile page returns to the feed instead of closing the activity.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem == 1) {
            binding.viewPager.currentItem = 0
        } else {
            super.onBackPressed()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Video feed: each RecyclerView item is one full-screen video, and only the item at
     * currentPosition has a live player. All item controls share this fragment as their click
     * listener and find their VideoBean through the view tag.
     */
    class PlayFragment : ListBindingFragment<RecyclerViewBinding, VideoBean, LiveVideoBindingBase>(), View.OnClickListener {

        companion object {}

        /**
         * Views without a VideoBean tag are ignored; the tag is set for each clickable view in
         * onBindItemWithPayload.
         */
        override fun onClick(v: View) {
            val bean = v.tag as? VideoBean ?: return
            when (v.id) {
                R.id.comment -> commentDialog.showComments(childFragmentManager, "simple", bean.vid, bean.comments)
                // The like state is toggled locally only in the callback, which gets the position
                // the like was sent for; the on-screen icon is redrawn only if the user is still
                // on that item. For example, liking at position 3 with 10 likes gives 11 likes,
                // and if the user has already scrolled to 4 only the data changes.
                R.id.likes -> LiveVideoHelper.likeVideo(context, bean.vid, bean.isLike, currentPosition) { pos ->
                    bean.isLike = !bean.isLike
                    if (bean.isLike) bean.likes += 1 else bean.likes -= 1
                    if (pos == currentPosition) {
                        updateLikeView(bean, true)
                    }
                }
                R.id.share -> RoomNavigator.findRouteTarget<FragmentProvider>("/share/main")?.enterWith(activity, ShareUtils.createFromVideo(bean))
                R.id.defence -> defenceDialog.setVideoId(bean.vid)
                R.id.follow -> {
                    // Following posts a UidAction so that every subscriber, including
                    // receiverEvent(UidAction) below, updates its follower count and button.
                    LiveVideoHelper.followUser(context, bean.uid) { uid: String, action: String ->
                        EventBus.getDefault().post(UidAction(uid, action))
                    }
                }
                R.id.living_icon -> RoomNavigator.forceEnterRoom(context, bean.userInfo)
                else -> {
                    releasePlayer()
                    EventBus.getDefault().post(ClassNameHolder(MicroVideoActivity::class.java.simpleName))
                }
            }
        }

        override fun getLayoutId(): Int = R.layout.fragment_video_play

        override fun getRecyclerView(): RecyclerView? = binding.recyclerView

        /**
         * Index into dataList of the item on screen; set from the intent before layout and then
         * updated by onPageSelected2.
         */
        private var currentPosition = 0
        /**
         * Next page number to request from the list endpoint; it is increased only after a
         * non-empty page arrives.
         */
        private var page = 0
        /**
         * Guards against overlapping list requests; it is set before the request and cleared in
         * the request's onComplete handler.
         */
        private var requestingMore = false
        /**
         * Set once a list request returns an empty list, after which requestMoreVideos does
         * nothing.
         */
        private var noMoreData = false

        /**
         * Outer listener, the activity here, that receives the page events after the fragment has
         * handled them.
         */
        private var pageChangeListener: ViewPagerLayoutManager.OnPageChangeListener? = null

        /**
         * Holds the single active player; playCurrentVideo, togglePlayback and releasePlayer all
         * reach it through getPlayer().
         */
        private val playerManager = LivePlayerAdapter()

        private var type: String = "recommend"

        private val commentDialog by lazy { CommentSheet() }

        private val defenceDialog by lazy { ReportDialog() }

        /**
         * A double tap on an item clicks the like button of the view taken as on screen, child 0,
         * so it goes through the same onClick path as a tap.
         */
        private val gestureDetector by lazy { GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                // do like
                recyclerView?.getChildAt(0)?.findViewById<View>(R.id.likes)?.performClick()
                return false
            }
        }) }

        /**
         * Keeps the screen on while videos play, registers this fragment for events and the player
         * manager with the fragment lifecycle, then installs the one-item-per-page layout manager.
         */
        override fun onPrepare() {
            super.onPrepare()
            binding.root.keepScreenOn = true

            registerEventBus()
            registerLive(playerManager)

            binding.recyclerView.layoutManager = ViewPagerLayoutManager(context, RecyclerView.VERTICAL).apply {
                setOnPageChangeListener(object : ViewPagerLayoutManager.OnPageChangeListener {
                    // First page attach: the first time, a guide dialog is shown instead of
                    // starting the video, because the "newbiePlayer" cache flag defaults to true.
                    // Playback then waits for a CallEventMarker, whose handler below clears the
                    // flag and plays.
                    override fun onSinglePageAttached() {
                        if (CacheHelper.getOrDefault("newbiePlayer", true) == true) {
                            GuideVideoDialog().show(childFragmentManager, "newbie")
                        } else {
                            playCurrentVideo()
                        }
                        pageChangeListener?.onSinglePageAttached()
                        // The first attach also checks for more data, so a short starting list
                        // such as 2 items loads the next page at once.
                        requestMoreVideos()
                    }

                    override fun onPageScrollDirection(direction: Int) {
                        val message = "onPageRelease().childAtPosition = $direction ,adapterPosition = $currentPosition"
                        // The direction value is passed straight to resetItemAnimation, where it
                        // is used as a child index to reset that item's play and thumbnail
                        // overlays.
                        resetItemAnimation(direction)
                        pageChangeListener?.onPageScrollDirection(direction)
                    }

                    override fun onPageSelected2(adapterPosition: Int, scrollToEnd: Boolean) {
                        val message = "onPageSelected().adapterPosition = $adapterPosition, scrollToEnd = $scrollToEnd"
                        // Repeated selection of the same item is dropped, so the running video is
                        // not restarted.
                        if (currentPosition == adapterPosition) return
                        currentPosition = adapterPosition
                        playCurrentVideo()
                        pageChangeListener?.onPageSelected2(adapterPosition, scrollToEnd)
                        requestMoreVideos()
                    }
                })
            }

            // When the list came from the intent, it is shown right away and jumped to the
            // requested start item unless the list is scrolling or the start is already item 0.
            if (!dataList.isEmpty()) {
                onLoadFinish()
                if (binding.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
                if (currentPosition == 0) return
                binding.recyclerView.scrollToPosition(currentPosition)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BaseRefreshListFragment.BindingViewHolder<LiveVideoBindingBase> {
            // Every item uses the same full-screen layout, item_video_play.
            return BaseRefreshListFragment.BindingViewHolder.createHolder(context, R.layout.item_video_play, parent)
        }

        /**
         * Replaces the active player with one for dataList[currentPosition] and attaches it to the
         * video view of child 0, taken as the visible page. It returns early if nothing is laid
         * out yet, after the old player has already been released.
         */
        fun playCurrentVideo() {
            playerManager.getPlayer()?.release()
            binding.recyclerView.apply {
                val childAt = getChildAt(0) ?: return
                val thumbView = childAt.findViewById<ImageView>(R.id.thumb)
                val playView = childAt.findViewById<ImageView>(R.id.play)
                val player = LivePlayer.createShort(dataList[currentPosition].url)
                // Registering the new player lets togglePlayback and releasePlayer act on it
                // later.
                playerManager.registerPage(player)
                player.setListener(object : LivePlayer.PlayerListener() {
                    override fun onPlaying() {
                        // The thumbnail covers the video view until frames play; it fades out over
                        // 200 ms once playback starts.
                        thumbView.animate().alpha(0f).setDuration(200).start()
                    }

                    override fun onDisconnected() {
                        ToastUtils.showMessageToast(ResUtils.getString(R.string.shipinbofangwangluoyichang))
                    }
                }).attachView(childAt.findViewById(R.id.vv))
                // Tapping the video toggles pause: the play icon fades in on suspend and fades out
                // on resume.
                playView.setOnClickListener {
                    if (player.isPause()) {
                        playView.animate().alpha(0f).start()
                        player.onForeground()
                    } else {
                        playView.animate().alpha(1f).start()
                        player.suspend()
                    }
                }
                // Each time a video starts, its like, comment, follower and live state are fetched
                // again.
                requestVideoDetail()
            }
        }

        /**
         * Fetches details for the current video and merges them into the item. The index is
         * captured so a late response updates the item it was asked for, not whatever is on screen
         * when it arrives.
         */
        private fun requestVideoDetail() {
            val vid = dataList[currentPosition].vid.toString()
            val index = currentPosition
            val request = attachContext(newAlternateRequest("/app/video/video.php", VidRequestBuilder(vid)), context)
            request.execute(object : LoadCallback {
                override fun onResult(success: Boolean, res: String?, e: IOException?) {
                    res.reportResult(e)
                    if (success) {
                        val type = object : TypeToken<DataResponse<VideoData>>() {}.type
                        val info = GsonUtils.fromJson4<DataResponse<VideoData>>(res, type)
                        if (info != null && info.resultState) {
                            val data = info.data
                            // The bounds check keeps a reply from reading outside dataList.
                            if (data != null && index < dataList.size) {
                                val videoBean = dataList[index]
                                val updatedBean = data.video
                                if (updatedBean != null) {
                                    // Counts are copied only when the returned video id matches
                                    // the stored item.
                                    if (videoBean.vid == updatedBean.vid) {
                                        videoBean.isLike = updatedBean.isLike
                                        videoBean.likes = updatedBean.likes
                                        videoBean.comments = updatedBean.comments
                                        videoBean.userInfo?.atFollowCount = updatedBean.userInfo?.atFollowCount ?: 0
                                        videoBean.userInfo?.isLiving = updatedBean.userInfo?.isLiving ?: false
                                    }

                                    // Views are redrawn only when the user is still on the item
                                    // the request was sent for; otherwise onBindItemWithPayload
                                    // shows the merged values when the item is bound again.
                                    if (index == currentPosition) {
                                        val childAt = binding.recyclerView.getChildAt(0)
                                        if (childAt != null) {
                                            childAt.findViewById<TextView>(R.id.fans_count).text = ResUtils.getString(R.string.fensi_shuliang, videoBean.userInfo?.atFollowCount ?: 0)

                                            val isLike = videoBean.isLike
                                            val likeIcon = childAt.findViewById<ImageView>(R.id.heart_likes)
                                            LiveVideoHelper.updateLikeIcon(false, isLike, likeIcon)

                                            val comments = videoBean.comments
                                            val commentCount = childAt.findViewById<TextView>(R.id.comment_count)
                                            LiveVideoHelper.updateCountText(comments, commentCount)

                                            val likes = videoBean.likes
                                            val likeCount = childAt.findViewById<TextView>(R.id.likes_count)
                                            LiveVideoHelper.updateCountText(likes, likeCount)

                                            val living = videoBean.userInfo?.isLiving ?: false
                                            val livingIcon = childAt.findViewById<TextView>(R.id.living_icon)
                                            val livingGif = childAt.findViewById<ImageView>(R.id.living_gif)
                                            LiveVideoHelper.updateGifVisibility(living, livingIcon, livingGif)
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showMessageToast(info?.description)
                        }
                    } else {
                        // A failed call goes to the request's error callback, and the success
                        // callback is invoked after every result, success or not.
                        request.errorCallback?.invoke(e)
                    }
                    request.successCallback?.invoke()
                }
            })
            // Errors from this request go to IgnoreErrorHandler.
            request.onError(IgnoreErrorHandler)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindItemWithPayload(holder: BaseRefreshListFragment.BindingViewHolder<LiveVideoBindingBase>, itemData: VideoBean, position: Int, payloads: List<Any>?) {
            // With no video size, -1 by -1 is used, which in ViewGroup.LayoutParams is
            // MATCH_PARENT, so the thumbnail and video view fill the item.
            val videoSize = itemData?.getVideoSize() ?: VideoBean.VideoSize(-1, -1)
            holder.binding?.thumb?.layoutParams?.apply {
                width = videoSize.width
                height = videoSize.height
            }
            holder.binding?.vv?.layoutParams?.apply {
                width = videoSize.width
                height = videoSize.height
            }
            holder.binding?.thumb?.load(this, itemData?.pic)?.placeholder(0)?.into2()
            holder.binding?.avatar?.let { GlideUtils.loadAvatar(it, this, itemData?.userInfo?.avatar) }
            var name = itemData?.userInfo?.nickName ?: ""
            // Nicknames longer than 4 characters are cut to 4 plus an ellipsis; for example
            // "abcdefg" becomes "abcd...".
            if (name.length > 4) {
                name = name.substring(0, 4) + "..."
            }
            holder.binding!!.name.text = name
            holder.binding!!.fansCount.text = ResUtils.getString(R.string.fensi_shuliang, itemData?.userInfo?.atFollowCount ?: 0)

            val uid = itemData?.uid ?: ""
            LiveVideoHelper.updateFollowButton(uid, holder.binding!!.follow)

            val living = itemData?.userInfo?.isLiving ?: false
            LiveVideoHelper.updateGifVisibility(living, holder.binding!!.livingIcon, holder.binding!!.livingGif)

            holder.binding!!.title.text = itemData?.title

            val isLike = itemData?.isLike ?: false
            LiveVideoHelper.updateLikeIcon(false, isLike, holder.binding!!.heartLikes)

            val likes = itemData?.likes ?: 0
            LiveVideoHelper.updateCountText(likes, holder.binding!!.likesCount)

            val comments = itemData?.comments ?: 0
            LiveVideoHelper.updateCountText(comments, holder.binding!!.commentCount)

            holder.binding!!.close.setOnClickListener(this)
            holder.binding!!.close.tag = itemData

            holder.binding!!.follow.setOnClickListener(this)
            holder.binding!!.follow.tag = itemData

            holder.binding!!.comment.setOnClickListener(this)
            holder.binding!!.comment.tag = itemData

            holder.binding!!.likes.setOnClickListener(this)
            holder.binding!!.likes.tag = itemData

            holder.binding!!.share.setOnClickListener(this)
            holder.binding!!.share.tag = itemData

            holder.binding!!.defence.setOnClickListener(this)
            holder.binding!!.defence.tag = itemData

            // A recycled view may keep overlay alpha from an earlier item, so each bind starts
            // with the play icon hidden and the thumbnail fully covering the video.
            holder.binding!!.play.alpha = 0f
            holder.binding!!.thumb.alpha = 1f
            holder.binding!!.livingIcon.setOnClickListener(this)
            holder.binding!!.livingIcon.tag = itemData
            holder.binding!!.root.tag = itemData

            holder.binding!!.root.setOnTouchListener(object : View.OnTouchListener {

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Touches on an item that is already liked skip the gesture detector, so a
                    // double tap only ever likes and never unlikes.
                    if ((v.tag as? VideoBean)?.isLike == true) return false
                    return gestureDetector.onTouchEvent(event)
                }
            })
        }

        /**
         * Loads the next page of the feed, filtered by type, when the user is within the last
         * three items, unless all data is loaded or a request is already running.
         */
        private fun requestMoreVideos() {
            if (noMoreData) {
                Log.d("VideoPlayFragment", "no need to request more data")
                return
            }
            // get more data before request
            if (currentPosition < dataList.size - 3) {
                Log.d("VideoPlayFragment", "current position is not in situation")
                return
            }

            if (requestingMore) {
                Log.d("VideoPlayFragment", "requesting more data now")
                return
            }

            requestingMore = true

            val request = attachContext(newAlternateRequest("/app/video/list.php") {
                addParam("type", this@PlayFragment.type)
                addParam("page", page)
                withoutLogin()
            }, context)
            request.execute(object : LoadCallback {
                override fun onResult(success: Boolean, res: String?, e: IOException?) {
                    res.reportResult(e)
                    if (success) {
                        val type = object : TypeToken<DataResponse<VideoListData>>() {}.type
                        val info = GsonUtils.fromJson4<DataResponse<VideoListData>>(res, type)
                        if (info != null && info.resultState) {
                            // The response carries separate lists per feed; "new" and "follow"
                            // pick their own list and any other type uses the recommended list.
                            val list = when (this@PlayFragment.type) {
                                "new" -> info.data?.newVideoBeans
                                "follow" -> info.data?.followVideoBeans
                                else -> info.data?.recommendVideoBeans
                            }
                            if (list != null) {
                                // An empty page marks the end of the feed; a missing list changes
                                // nothing, so a later scroll may request the same page again.
                                if (list.isEmpty()) {
                                    noMoreData = true
                                    Log.d("VideoPlayFragment", "request more data returns empty")
                                } else {
                                    page += 1
                                    val oldSize = list.size
                                    dataList.addAll(list)
                                    // New rows start at the old end of the list; for example, 10
                                    // items plus 5 new gives a size of 15, so rows 10 to 14 are
                                    // reported as inserted.
                                    recyclerView?.adapter?.notifyItemRangeInserted(dataList.size - oldSize, oldSize)
                                }
                            }
                        } else {
                            ToastUtils.showMessageToast(info?.description)
                        }
                    } else {
                        request.errorCallback?.invoke(e)
                    }
                    request.successCallback?.invoke()
                }
            })
            // Errors are swallowed here, and the completion handler always clears requestingMore
            // so the next scroll can request again.
            request.onError { }.onComplete {
                requestingMore = false
            }
        }

        /**
         * Releases the active player and clears the manager's reference so later calls to
         * getPlayer() find none.
         */
        private fun releasePlayer() {
            playerManager.getPlayer()?.release()
            playerManager.registerPage(null)
        }

        /**
         * Puts the item's overlays back to the not-playing look, with the play icon hidden and the
         * thumbnail shown, so a page scrolled back to does not show a stale frame.
         */
        fun resetItemAnimation(position: Int) {
            val childAt = binding.recyclerView.getChildAt(position) ?: return
            val playView = childAt.findViewById<ImageView>(R.id.play)
            val thumbnail = childAt.findViewById<ImageView>(R.id.thumb)
            playView.animate().alpha(0f).start()
            thumbnail.animate().alpha(1f).start()
        }

        /**
         * Only adds to dataList without notifying the adapter; it is meant for filling the list
         * before the view exists, as onCreate does.
         */
        fun addVideos(videos: ArrayList<VideoBean>) {
            dataList.addAll(videos)
        }

        fun setType(type: String) {

            this@PlayFragment.type = type
        }

        /**
         * Sets the next page to request; the activity passes the intent's page plus one.
         */
        fun setPage(page: Int) {
            this@PlayFragment.page = page
        }

        fun setCurrentPosition(pos: Int) {
            if (currentPosition == pos) return
            currentPosition = pos
        }

        fun getCurrentVideo(): VideoBean? {
            return dataList[currentPosition]
        }

        fun setOnPageChangeListener(listener: ViewPagerLayoutManager.OnPageChangeListener) {
            pageChangeListener = listener
        }

        /**
         * Called by the activity when the pager changes page; showing the feed resumes the player
         * and hides the play icon once the view is ready, and hiding it suspends the player.
         */
        fun togglePlayback(currentShown: Boolean) {
            if (currentShown) {
                playerManager.getPlayer()?.onForeground()
                runWhenReady(Runnable {
                    binding.recyclerView.getChildAt(0)?.apply {
                        findViewById<ImageView>(R.id.play).animate().alpha(0f).start()
                    }
                })
            } else {
                playerManager.getPlayer()?.suspend()
            }
        }


        /**
         * Marks the guide as seen so later first pages play at once, then starts the video that
         * the guide held back.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun receiverEvent(event: CallEventMarker) {
            CacheHelper.put("newbiePlayer", false)
            playCurrentVideo()
        }

        /**
         * Follow changes apply only to the item on screen and only when its author matches; "add"
         * adds one follower and any other action removes one.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun receiverEvent(event: UidAction) {
            if (currentPosition >= dataList.size) return
            val video = dataList[currentPosition]
            if (video.uid != event.uid) return
            if (event.action == "add") {
                video.userInfo!!.atFollowCount++
            } else {
                video.userInfo!!.atFollowCount--
            }

            val childAt = binding.recyclerView.getChildAt(0)
            if (childAt != null) {
                val follow = childAt.findViewById<TextView>(R.id.follow)
                childAt.findViewById<TextView>(R.id.fans_count).text = ResUtils.getString(R.string.fensi_shuliang, video.userInfo?.atFollowCount ?: 0)
                LiveVideoHelper.updateFollowButton(event.uid, follow)
            }
        }

        /**
         * A VideoId event for the video on screen adds one to its comment count and refreshes the
         * count view.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun receiverEvent(event: VideoId) {
            if (currentPosition >= dataList.size) return

            val video = dataList[currentPosition]
            if (video.vid != event.videoId) return
            video.comments++
            val childAt = binding.recyclerView.getChildAt(0)
            if (childAt != null) {
                LiveVideoHelper.updateCountText(video.comments, childAt.findViewById(R.id.comment_count))
            }
        }

        /**
         * Redraws only the like icon and count of the on-screen child from the bean's current
         * values, with the icon animated when animate is true.
         */
        private fun updateLikeView(bean: VideoBean, animate: Boolean) {
            val childAt = binding.recyclerView.getChildAt(0)
            if (childAt != null) {
                val isLike = bean.isLike
                val likeIcon = childAt.findViewById<ImageView>(R.id.heart_likes)
                LiveVideoHelper.updateLikeIcon(animate, isLike, likeIcon)

                val likes = bean.likes
                val likeCount = childAt.findViewById<TextView>(R.id.likes_count)
                LiveVideoHelper.updateCountText(likes, likeCount)
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        /**
         * Releasing the player before the fragment is destroyed stops playback, since the manager
         * keeps its reference until then.
         */
        override fun onDestroy() {
            releasePlayer()
            super.onDestroy()
        }
    }
}
