/*
 * Shows a two-column grid of videos for one "type" string read from the fragment arguments, and
 * loads them a page at a time from "/app/video/list.php". loadData builds the request for a page
 * and hands the response to VideoListCallback. The callback parses the response, picks the list
 * that matches type, and then either replaces (page 0) or extends the shared items list before
 * telling the base class how the load ended. onBindItem fills each cell. Tapping a cell opens the
 * player with the whole items list, and tapping the live icon enters the uploader's room. type is
 * set in onCreate, so onCreate has to run before loadData.
 */
package com.cylaria.abroad.abroadlive.follow

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.databinding.VideoItemBinding
import com.cylaria.abroad.component.model.VideoBean
import com.cylaria.abroad.component.model.VideoListResult
import com.cylaria.abroad.component.utils.EmptyViews
import com.cylaria.abroad.component.utils.PlaceholderUtils
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newAlternateRequest
import com.cylaria.abroad.component.utils.onError
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.component.widget.GridOffsetDecoration
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.HeadGridLayoutManager
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.HttpRequest
import java.io.IOException
import java.io.Serializable

class VideoListFragment : BaseListFragment<VideoBean, VideoItemBinding>() {

    // number of items in the list before the latest page was appended
    private var offset = 0

    /**
     * Picks which list of the response is used: only "new", "recommend" and "follow" match, and
     * any other value leaves the list null, so nothing is added.
     */
    private var type: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments bundle, type keeps its initial empty value.
        arguments?.apply {
            // The type defaults to empty, and loadData then sends no request at all.
            type = getString("type", "")
        }
    }

    override fun getSpanCount(): Int
    {
        return 2
    }

    override fun onBindItem(holder: BindingViewHolder<VideoItemBinding>, item: VideoBean?, position: Int, list: MutableList<Any>?) {
        val binding = holder.m
        // Returns before any view is touched, so the cell keeps whatever it showed last.
        if (binding == null || item == null) return

        binding.video = item
        PlaceholderUtils.loadImage(binding.showImage, this, item.pic, position)
        GlideUtils.loadImage(binding.avatar, this, item.userInfo?.avatar).show()

        binding.likeIcon.isSelected = item.isLike
        // Compared with true so that a null userInfo counts as not living and hides both live
        // views.
        if (item.userInfo?.isLiving == true)
        {
            binding.livingIcon.visibility = View.VISIBLE
            binding.livingGif.visibility = View.VISIBLE
            GlideUtils.loadGif(binding.livingGif, WelraroApplication.getInstance(), R.raw.ic_live_gif)
        }
        else
        {
            binding.livingIcon.visibility = View.GONE
            binding.livingGif.visibility = View.GONE
        }

        // A new listener is made on every bind, so a recycled holder always carries the item at
        // its current position, not the one it held before.
        binding.livingIcon.setOnClickListener(VideoItemClickListener(binding, this, item))
    }

    override fun createViewHolder(group: ViewGroup?, viewType: Int): BindingViewHolder<VideoItemBinding> {
        return BindingViewHolder.createHolder(context, R.layout.item_video_list, group)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        setEmptyView(EmptyViews.createEmptyVideo(WelraroApplication.getInstance()))
        recyclerView.apply {
            // The span count of 2 matches getSpanCount.
            layoutManager = HeadGridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false, adapter)
            overScrollMode = View.OVER_SCROLL_NEVER
            addItemDecoration(GridOffsetDecoration(3f, 10f))
            // 0xFFFFFFFF is a Long literal in Kotlin; toInt gives -1, which is opaque white as an
            // ARGB colour.
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
    }

    override fun onItemClick(holder: BindingViewHolder<VideoItemBinding>, position: Int) {
        super.onItemClick(holder, position)

        // The player gets the tapped position, the header count under "page" and the full items
        // list; the cast to Serializable throws ClassCastException if items is not Serializable.
        RoomNavigator.buildRoute("/video_play/index")
            .withInt("position", position)
            .withInt("page", getHeaderCount())
            .withString("type", type)
            .withSerializable("data", items as Serializable)
            .navigation(context)
    }

    override fun loadData(pageIndex: Int) {
        super.loadData(pageIndex)

        if (TextUtils.isEmpty(type)) {
            return
        }

        // The page index is sent as given; page 0 is treated by the callback as a refresh.
        val request = newAlternateRequest("/app/video/list.php") {
            addParam("page", pageIndex)
            addParam("type", type)
            withoutLogin()
        }.attachContext(context)

        request.execute(VideoListCallback(request, this, pageIndex))
        // The safe cast passes errors that are not IOException to onRequestFinished as null.
        request.onError { e -> onRequestFinished(e as? IOException) }
    }

    private class VideoListCallback(
        private val request: HttpRequest,
        private val fragment: VideoListFragment,
        private val pageIndex: Int
    ) : LoadCallback {
        /**
         * Reports the raw result first, then parses it as VideoListResult. A false resultState or
         * a null data field ends the load with onRequestFinished(null). Otherwise the list for
         * type is taken from data and appended to items.
         */
        override fun onResult(success: Boolean, result: String?, error: IOException?) {
            result.reportResult(error)
            if (success) {
                val model = GsonUtils.fromJson5<VideoListResult>(result, VideoListResult::class.java)
                if (!model.resultState) {
                    fragment.onRequestFinished(null)
                } else if (model.data == null) {
                    fragment.onRequestFinished(null)
                } else {
                    val data = model.data
                    var list: List<VideoBean>? = null
                    // Example: with type "recommend" and data holding 20 recommendVideoBeans, list
                    // becomes those 20 entries.
                    when (fragment.type) {
                        "new" -> list = data?.newVideoBeans
                        "recommend" -> list = data?.recommendVideoBeans
                        "follow" -> list = data?.followVideoBeans
                        else -> {}
                    }
                    // A refresh drops the old items before offset is taken. Example: page 0 leaves
                    // 20 items, so page 1 sets offset to 20 and its videos are added after that
                    // point.
                    if (pageIndex == 0) {
                        fragment.items.clear()
                    }
                    fragment.offset = fragment.items.size
                    if (list != null) {
                        // An empty page ends loading through onRequestFinished(null). A null list
                        // calls neither onRequestFinished nor onLoadFinish.
                        if (list.isEmpty()) {
                            fragment.onRequestFinished(null)
                        } else {
                            fragment.items.addAll(list)
                            fragment.onLoadFinish()
                        }
                    }
                }
            } else {
                // On failure the error goes to the request's errorCallback if one is set;
                // successCallback is invoked afterwards on both paths.
                request.errorCallback?.invoke(error)
            }
            request.successCallback?.invoke()
        }
    }

    private class VideoItemClickListener(
        private val binding: VideoItemBinding,
        private val fragment: VideoListFragment,
        private val item: VideoBean?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Uses the item captured at bind time.
            val videoBean = item ?: return
            RoomNavigator.enterRoomById(fragment.context, videoBean.uid, true)
        }
    }
}
