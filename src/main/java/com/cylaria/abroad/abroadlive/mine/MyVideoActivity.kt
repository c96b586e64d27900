/*
 * Lists the signed-in user's own videos in a two-column grid inside MyVideoActivity, whose edit
 * toggle tells VideoListFragment to show per-item delete controls. The fragment loads pages from
 * the user video list endpoint into dataList and, after every change, rebuilds videos, the subset
 * that is neither forbidden nor status 3. Tapping a playable item sends that subset, and the
 * item's index in it, to the video profile route. Tapping a status 3 item shows its review reason
 * instead. Deleting goes through a confirmation dialog, a delete request, then removal from
 * dataList and a re-filter.
 */
package com.cylaria.abroad.abroadlive.mine

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.databinding.MyVideoItemBinding
import com.cylaria.abroad.abroadlive.databinding.ToolbarBindingBase
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.VideoDetail
import com.cylaria.abroad.component.model.VideoListResponse
import com.cylaria.abroad.component.dialog.TextHiddenDialog
import com.cylaria.abroad.component.dialog.WarningDialog
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.EmptyViews
import com.cylaria.abroad.component.utils.PlaceholderUtils
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.widget.GridEdgeDecoration
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.HeadGridLayoutManager
import com.cylaria.abroad.dongbysdk.databinding.ListViewBinding
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.live.video.LiveVideoHelper
import java.io.IOException

@Route(path = "/mine/my_video")
class MyVideoActivity : BaseActivity<ToolbarBindingBase>() {
    /**
     * Mirrors the fragment's edit flag; both start false and are flipped together through
     * openEditModel.
     */
    private var editMode = false
    /**
     * Holds the list fragment, not a RecyclerView adapter; openEditModel forwards edit state to
     * it.
     */
    private var adapter: VideoListFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleView.text = ResUtils.getString(R.string.wodeshipin)
        adapter = VideoListFragment()
        showFragment(R.id.flContainer, adapter!!)
    }

    /**
     * Flips edit mode and pushes it to the fragment so rows rebind, then swaps deleteButton for
     * cancelButton while editing so only one of the two is visible.
     */
    fun openEditModel(view: View) {
        editMode = !editMode
        adapter?.setEditMode(editMode)
        if (editMode){
            binding.deleteButton.visibility=View.GONE
            binding.cancelButton.visibility=View.VISIBLE
        }else{
            binding.deleteButton.visibility=View.VISIBLE
            binding.cancelButton.visibility=View.GONE
        }
    }

    fun back(view: View) {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_video
    }

    class VideoListFragment : BaseListFragment<VideoDetail, MyVideoItemBinding>() {
        private var messageDialog: TextHiddenDialog? = null
        private var editMode = false
        /**
         * One dialog instance, created on first use and reused for every delete; showDeleteConfirm
         * replaces its confirm listener each time.
         */
        private val deleteDialog by lazy {
            WarningDialog()
        }
        // Videos that can be played: not forbidden and not rejected in review
        private val videos=ArrayList<VideoDetail>()

        /**
         * Status picks the badge: 1, 2 and 3 each set an icon, and other values set none.
         * Forbidden picks the play icon, and the delete button closes over this row's video so a
         * confirmed delete removes that exact object.
         */
        override fun onBindItem(holder: BindingViewHolder<MyVideoItemBinding>, video: VideoDetail?, position: Int, payloads: MutableList<Any>?) {
            when (video!!.status) {
                1 -> holder.binding!!.statusImage.setImageResource(R.mipmap.ic_published)
                2 -> holder.binding!!.statusImage.setImageResource(R.mipmap.ic_auditing)
                3 -> {
                    holder.binding!!.statusImage.setImageResource(R.mipmap.ic_publish_fail)
                }

                else -> {}
            }
            PlaceholderUtils.setPlaceholderBackground(holder.binding!!.imgvPlaceHost, position)
            holder.binding?.coverImage?.let {
                GlideUtils.load(it, context, video.pic)
            }?.into2()
            when (video.forbidden) {
                0 -> {
                    holder.binding!!.playButton.setImageResource(R.mipmap.ic_play_start)
                }

                1 -> {
                    holder.binding!!.playButton.setImageResource(R.mipmap.ic_play_fail)
                }
            }
            LiveVideoHelper.updateCountText( video.likes, holder.binding!!.tvLikeIt)
            LiveVideoHelper.updateCountText(video.plays, holder.binding!!.tvPlayCount)
            holder.binding!!.tvTitle.text = video.title
            // Edit controls follow the fragment flag; setEditMode rebinds all rows so this runs
            // again on every toggle.
            if (editMode) {
                holder.binding!!.clEdit.visibility = View.VISIBLE
            } else {
                holder.binding!!.clEdit.visibility = View.GONE
            }

            holder.binding!!.deleteButton.setOnClickListener {
                showDeleteConfirm("${video.vid}", video)
            }
        }

        override fun createViewHolder(
            group: ViewGroup?,
            viewType: Int
        ): BindingViewHolder<MyVideoItemBinding> {
           return  BindingViewHolder.createHolder(context, R.layout.item_my_video, group)
        }

        /**
         * Ignored in edit mode. Status 3 takes precedence over forbidden, so such an item shows
         * its review reason even if it is also forbidden. A forbidden item that is not status 3
         * does nothing.
         */
        override fun onItemClicked(holder: BindingViewHolder<MyVideoItemBinding>, position: Int) {
            val video = dataList[position]
            if (video == null || editMode) {
                return
            }
            if (video.status == 3) {
                showReviewDialog(video.reason)
            } else if (video.forbidden != 1) {
                openVideoProfile(video, position)
            }
        }

        /**
         * The host bean is built from the current user, whose id was used to request this list.
         */
        private fun openVideoProfile(video: VideoDetail, position: Int) {
            val me = UserManager.getCurrentUser()
            val host = LiveRoomInfo().apply {
                id = me.id
                avatar = me.avatar
                nickName = me.nickName
                followNum = me.followNum
                atFollowCount = me.atFollowCount
                isLiving = me.isLiving
            }
            // position indexes the filtered videos list, not the adapter: with dataList [A status
            // 3, B], tapping B at adapter position 1 sends position 0. onItemClicked lets only
            // playable items through, so indexOf finds them as long as videos was rebuilt after
            // the last dataList change.
            RoomNavigator.buildRoute("/video_play/profile")
                .withInt("page",getHeaderCount() + 1)
                .withInt("position", videos.indexOf(video))
                .withInt("type", 1)
                .withSerializable("bean", host)
                .withSerializable("list", videos)
                .navigation(context)
        }

        /**
         * Rebinds every row so onBindItem re-applies clEdit visibility.
         */
        fun setEditMode(edit: Boolean) {
            editMode = edit
            listView().adapter.notifyDataSetChanged()
        }

        /**
         * Reuses one dialog, replacing title and content on each call.
         */
        private fun showReviewDialog(reason: String) {
            if (messageDialog == null) {
                messageDialog = TextHiddenDialog()
            }
            messageDialog?.setTitle(ResUtils.getString(R.string.shenghefankuai))
            messageDialog?.setContent(reason)
            messageDialog?.showInCurrentActivity()
        }

        /**
         * After the base setup and empty view, replaces the layout manager with a two-column
         * vertical HeadGridLayoutManager that is given the list adapter, and adds grid spacing.
         */
        override fun setupRecyclerView() {
            super.setupRecyclerView()
            setEmptyView(EmptyViews.createEmptyVideoRecord(context))
            val listView = (binding as ListViewBinding).listView
            val adapter = listView.adapter
            listView.layoutManager =
                HeadGridLayoutManager(context, 2, RecyclerView.VERTICAL, false, adapter)
            (binding as ListViewBinding).listView.addItemDecoration(GridEdgeDecoration(10f, 3f))
        }

        /**
         * Page 0 clears dataList before appending, and later pages only append. Only a successful,
         * resultState true, non-empty response refreshes the adapter and returns early. Every
         * other outcome, an empty page included, falls through to onRequestFinished with the
         * error.
         */
        override fun loadData(page: Int) {
            super.loadData(page)
            val params = RequestParams.create().apply {
                addParam("user_id", UserManager.getCurrentUser().id)
                addParam("page", page)
                addParam("type", 1)
            }.withoutLogin()
            HttpCallManager.request(
                context,
                "/app/video/user_video_list.php",
                params
            ) { success, result, error ->
                    if (success) {
                        val video = GsonUtils.fromJson5(result, VideoListResponse::class.java)
                        if (video.resultState) {
                            if (page == 0) {
                                dataList.clear()
                            }
                            val videoList = video.data?.videoList
                            if (videoList != null && videoList.isNotEmpty()) {
                                dataList.addAll(videoList)
                                filterFailedVideos()
                                refreshAdapter()
                                return@request
                            }
                        }
                    }
                    onRequestFinished(error)
            }
        }

        /**
         * Must run after each dataList change so videos matches what openVideoProfile sends.
         */
        private fun filterFailedVideos() {
            videos.clear()
            videos.addAll(dataList.filter { video->
                video.forbidden!=1&&video.status!=3
            })
        }

        /**
         * Dismisses the confirmation first. The row is removed locally only when the request
         * succeeds and resultState is true. A false resultState shows a toast with the server
         * description, and a failed request shows nothing.
         */
        private fun deleteVideo(videoIds: String, video: VideoDetail) {
            deleteDialog.dismiss()
            val params = RequestParams.create().apply { addParam("vids", videoIds) }
            HttpCallManager.request(
                context,
                "/app/video/delete.php",
                params
            ) { success: Boolean, result: String, ex: IOException? ->
                    if (success) {
                        val model = GsonUtils.fromJson5(result, BaseResponse::class.java)
                        if (model.resultState) {
                            dataList.remove(video)
                            filterFailedVideos()
                            listView().adapter.notifyDataSetChanged()
                            ToastUtils.showStringToast("删除成功")
                        } else {
                            ToastUtils.showStringToast("删除失败" + model.description)
                        }
                    }
            }

        }

        /**
         * Counts all loaded items, playable or not.
         */
        fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * videoId is the row's vid as text and is sent as the vids parameter.
         */
        private fun showDeleteConfirm(videoId: String, video: VideoDetail) {
            deleteDialog.setContent(ResUtils.getString(R.string.shifouquerenshanchushipin))
            deleteDialog.setTitle(ResUtils.getString(R.string.xitongcaozuo))
            deleteDialog.setConfirmListener { deleteVideo(videoId, video) }
            deleteDialog.showInCurrentActivity()
        }
    }
}
