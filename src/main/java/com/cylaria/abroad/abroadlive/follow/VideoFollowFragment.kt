/*
 * Shows a two-column grid of videos for the category named by the "type" argument, with a header
 * view that serves as the empty or login prompt. onResume2 calls refresh when visible, and refresh
 * checks login, updates the header, shows or reloads the helper, and loads page 0 if nothing is
 * loaded yet. onPositionChanged posts the list request; its callback picks the list matching type,
 * replaces dataList on page 0 or appends on later pages, and ends with onLoadFinish or
 * onLoadError. REQUEST_NEW messages and CallTimerMarker events reload page 0. A hidden page whose
 * first video changed posts a CallToneMarker.
 */
package com.cylaria.abroad.abroadlive.follow

import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.databinding.ListBinding
import com.cylaria.abroad.abroadlive.databinding.VideoItemBinding
import com.cylaria.abroad.abroadlive.main.FollowAnchorFragment
import com.cylaria.abroad.component.event.CallTimerMarker
import com.cylaria.abroad.component.event.CallToneMarker
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.VideoBean
import com.cylaria.abroad.component.utils.EmptyViews
import com.cylaria.abroad.component.utils.PlaceholderUtils
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newAlternateRequest
import com.cylaria.abroad.component.utils.onError
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.HeadGridLayoutManager
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.component.widget.GridOffsetDecoration
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.component.model.VideoListResult
import org.greenrobot.eventbus.Subscribe
import java.io.IOException
import java.io.Serializable

//Video follow page
class VideoFollowFragment : ListBindingFragment<ListBinding, VideoBean, VideoItemBinding>() {

    /**
     * Category sent to the server and passed on to the player route. While it is empty,
     * onPositionChanged never sends a request.
     */
    private var type = ""

    override fun getLayoutId(): Int = R.layout.fragment_video_follow_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing argument leaves type empty, so this fragment will never load any page.
            type = getString("type", "")
        }
    }

    override fun getRecyclerView(): RecyclerView? = binding.recyclerView

    /**
     * Kept equal to the span count of 2 given to HeadGridLayoutManager in onPrepare.
     */
    override fun getSpanCount(): Int = 2

    public override fun onCreateItemViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): BindingViewHolder<VideoItemBinding> {
        return BindingViewHolder.createHolder(context, R.layout.item_video_list, parent)
    }

    override fun onBindItemWithPayload(
        holder: BindingViewHolder<VideoItemBinding>,
        item: VideoBean,
        position: Int,
        payloads: List<Any>?
    ) {
        holder.binding?.let {
            if (item == null) return@let
            it.video = item
            PlaceholderUtils.loadImage(it.showImage, this, item.pic, position)
            GlideUtils.load(it.avatar, this, item.userInfo?.avatar).start()
            it.likeIcon.isSelected = item.isLike
            // Only an explicit true shows the live badge. A null userInfo or isLiving hides both
            // views, and they must be reset here because holders are reused.
            if (item.userInfo?.isLiving == true) {
                it.livingIcon.visibility = View.VISIBLE
                it.livingGif.visibility = View.VISIBLE
                GlideUtils.loadGif(it.livingGif, WelraroApplication.getInstance(), R.raw.ic_live_gif)
            } else {
                it.livingIcon.visibility = View.GONE
                it.livingGif.visibility = View.GONE
            }
            // The listener is set again on every bind so that it captures this item's uid, not the
            // uid of a recycled holder's earlier item.
            it.livingIcon.setOnClickListener {
                val uid = item.uid
                RoomNavigator.enterRoomById(context, uid, true)
            }
        }
    }

    override fun onPrepare() {
        super.onPrepare()
        registerEventBus()
        // The header must exist before updateEmptyView runs, since that method looks up the
        // description and goto_login views inside it.
        setHeaderView(EmptyViews.createEmptyVideo(WelraroApplication.getInstance()))
        updateEmptyView()
        recyclerView?.apply {
            layoutManager = HeadGridLayoutManager(
                context,
                2,
                LinearLayoutManager.VERTICAL,
                false,
                adapter
            )
            addItemDecoration(GridOffsetDecoration(3f, 10f))
            setBackgroundColor(Color.WHITE)
        }
    }

    override fun onResume2() {
        super.onResume2()
        // A hidden page does not refresh here. It waits for a "check_show_follow_recommend"
        // message or a CallTimerMarker event.
        if (isVisible) {
            refresh()
        }
    }

    fun refresh() {
        // When logged out, updateEmptyView clears dataList and shows the login button,
        // onLoadError(null) ends the load state, and the helper is not shown.
        if (!UserManager.isLoggedIn()) {
            //display unlogin view
            updateEmptyView()
            onLoadError(null)
            setLoadingVisible(false)
        } else {
            updateEmptyView()
            // The helper list is shown only while the current user's followList is empty.
            setLoadingVisible(UserManager.getCurrentUser().followList.isEmpty())
            // Only page 0 is fetched, and only when nothing is loaded, so returning to the page
            // keeps the existing items.
            if (dataList.isEmpty()) {
                //if have no data,refresh data
                onPositionChanged(0)
            }
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        runWhenReady {
            if (visible) {
                // The helper is built once from the stub's view and registered for live updates.
                // Later calls reuse it.
                helper ?: run {
                    val rootView = binding.stubProxy.getViewStub()
                    FollowAnchorFragment(rootView, REQUEST_NEW).also {
                        helper = it
                        registerLive(it)
                    }
                }
                helper?.showList()
            } else {
                // Nothing is hidden in this branch. A helper whose root is already shown is only
                // told to loadInitialPage.
                if (helper?.isRootShown == true) {
                    helper?.loadInitialPage()
                }
            }
        }
    }

    private var helper: FollowAnchorFragment? = null

    companion object {
        /**
         * Message key handed to the helper. When onMessage receives it, page 0 is reloaded and the
         * message counts as handled.
         */
        const val REQUEST_NEW = "VideoFollowFragment.REQUEST_NEW"
    }

    override fun onMessage(message: Any): Boolean {
        if (REQUEST_NEW == message) {
            onPositionChanged(0)
            return true
        }
        if ("check_show_follow_recommend" == message) {
            // The refresh is deferred until the main looper is idle, and returning false removes
            // the handler after one run. The message still falls through to super.onMessage.
            Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
                //refresh data
                refresh()
                false
            })
        }
        return super.onMessage(message)
    }

    private fun updateEmptyView() {
        getHeaderView()?.apply {
            val textView = findViewById<TextView>(R.id.description)
            val goLogin = findViewById<TextView>(R.id.goto_login)
            // The click listener is attached in both states. Only the button's visibility decides
            // whether it can be reached.
            goLogin?.setOnClickListener {
                RoomNavigator.openLogin(this@VideoFollowFragment.context)
            }
            if (UserManager.isLoggedIn()) {
                if (textView != null) {
                    textView.setText(R.string.zanshihaimeiyouxiaoshipin)
                }
                if (goLogin != null) {
                    goLogin.visibility = View.GONE
                }
            } else {
                // The logged-out state drops any loaded videos, so only the header prompt remains.
                dataList.clear()
                if (textView != null) {
                    textView.setText(R.string.guanzhugengduozhubo_faxiangengduojingcaineirong)
                }
                if (goLogin != null) {
                    goLogin.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onListItemClicked(holder: BindingViewHolder<VideoItemBinding>, position: Int) {
        super.onListItemClicked(holder, position)
        // The whole list is passed along with the tapped position, and the header count is sent as
        // "page". The cast requires the runtime list type to be Serializable.
        RoomNavigator
            .buildRoute("/video_play/index")
            .withInt("position", position)
            .withInt("page", getHeaderCount())
            .withString("type", type)
            .withSerializable("data", dataList as Serializable)
            .navigation(context)
    }

    override fun onPositionChanged(position: Int) {
        super.onPositionChanged(position)
        // The base class still receives the position change, but no request is made without a
        // type.
        if (TextUtils.isEmpty(type)) {
            return
        }
        val request = attachContext(
            newAlternateRequest("/app/video/list.php") {
                // The position is sent as the page number. Page 0 also resets the list in the
                // callback.
                addParam("page", position)
                addParam("type", type)
                withoutLogin()
            }, context
        )
        request.execute(LoadCallback { success, result, e ->
            reportResult(result, e)
            if (success) {
                val data = GsonUtils.fromJson5(result, VideoListResult::class.java)
                if (data.resultState && data.data != null) {
                    // Any type other than the three known values gives null. On page 0 that clears
                    // dataList and then calls neither onLoadFinish nor onLoadError.
                    val listData = when (type) {
                        "follow" -> {
                            data.data?.followVideoBeans
                        }
                        "recommend" -> {
                            data.data?.recommendVideoBeans
                        }
                        "new" -> {
                            data.data?.newVideoBeans
                        }
                        else -> {
                            null
                        }
                    }
                    // notifyIfChanged must run before the clear, because it compares against the
                    // old first item. For example, old list [vid 7, …] and new list [vid 9, …]
                    // differ.
                    if (position == 0) {
                        // check list change
                        notifyIfChanged(listData)
                        dataList.clear()
                    }
                    listData?.let { videos ->
                        if (videos.isEmpty()) {
                            onLoadError(null)
                        } else {
                            dataList.addAll(videos)
                            onLoadFinish()
                        }
                    }
                } else {
                    onLoadError(null)
                }
            } else {
                request.errorCallback?.invoke(e)
            }
            // Runs after every response, whether it succeeded or failed.
            request.successCallback?.invoke()
        })
        request.onError { error ->
            val exception = error as? IOException
            // Errors that are not IOException are passed on as null.
            onLoadError(exception)
        }
    }

    private fun notifyIfChanged(listData: List<VideoBean>?) {
        //check this page current is visible
        if (userVisibleHint) {
            // A page the user can see never triggers the tone. Only a hidden page posts the event.
            return
        }
        listData ?: return
        //if old data is empty or new data is empty,break
        if (dataList.isEmpty() || listData.isEmpty()) {
            return
        }
        //check first data is equals,break
        if (dataList[0].vid == listData[0].vid) {
            return
        }
        // if this page is not visible,and data is not equal,will send call tone
        postEvent(CallToneMarker())
    }

    @Subscribe
    fun receiverNewDotRequestHandler(event: CallTimerMarker) {
        // Every timer event reloads page 0. On a hidden page, this can post a CallToneMarker
        // through notifyIfChanged.
        onPositionChanged(0)
    }
}
