/*
 * Shows a bottom sheet with a paged list of comments for one video and lets the user post a new
 * one. showComments stores the video id and comment count, then shows the sheet, and onViewCreated
 * reads both values. The comments list is shared by reference with CommentAdapter, so every change
 * to it is followed by an adapter notify call. fetchCommentPage appends each page to that list and
 * advances page, while postComment puts the posted comment first and raises the shown count.
 */
package com.cylaria.abroad.live.video

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.component.dialog.BarrageInputDialog
import com.cylaria.abroad.component.event.VideoId
import com.cylaria.abroad.component.model.DataResponse
import com.cylaria.abroad.component.model.CommentBean
import com.cylaria.abroad.component.model.CommentBean.CommentData
import com.cylaria.abroad.component.model.CommentBean.CommentListData
import com.cylaria.abroad.component.utils.newAlternateRequest
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.onComplete
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.live.R
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.lang.reflect.Type

class CommentSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var emptyLayout: View
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var countView: TextView
    private lateinit var inputView: TextView

    /**
     * Stays 0 until showComments sets it, and it is sent as "vid" in both requests.
     */
    private var videoId = 0
    private var commentCount = 0
    /**
     * Index of the next page to request. It is reset to 0 on refresh and increased only after a
     * non-empty page.
     */
    private var page = 0

    private val inputDialog by lazy { BarrageInputDialog() }

    /**
     * Computed on each read. It serves as both the peek height in onStart and the root view's
     * fixed height in onCreateView, so the collapsed sheet matches the layout's height.
     */
    private val peekHeight: Int
        get() = 401.dpToPx()

    /**
     * This field lives on the fragment, not the view, so its contents survive dismiss and re-show;
     * the check in onViewCreated relies on that.
     */
    private val comments = ArrayList<CommentBean>()
    /**
     * The adapter reads this same list without copying it.
     */
    private val adapter = CommentAdapter(comments)
    private var cache: HashMap<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // Keeps the window from resizing when the keyboard opens for the input dialog.
        dialog.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        val bottomSheet = dialog.window.findViewById<View>(android.support.design.R.id.design_bottom_sheet)
        // Clears the design library's sheet background so the transparent style and the layout's
        // own background show instead.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        val behavior = BottomSheetBehavior.from<View>(bottomSheet)
        behavior.peekHeight = peekHeight
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_comment_sheet, container, false)
        emptyLayout = view.findViewById(R.id.empty)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
        countView = view.findViewById(R.id.count)
        inputView = view.findViewById(R.id.input)
        // Fixes the root height to peekHeight rather than wrapping its content.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, peekHeight)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        countView.text = String.format("(%d)", commentCount)
        inputView.setOnClickListener(this)
        view.findViewById<View>(R.id.close).setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        // Refreshing starts again from the first page
        refreshLayout.a(com.scwang.smartrefresh.layout.d.c {
            page = 0
            fetchCommentPage()
        })
        // Loading more fetches the next page
        refreshLayout.a(com.scwang.smartrefresh.layout.d.a_2 {
            fetchCommentPage()
        })
        // Comments are reused only if the first cached one belongs to the current video. For
        // example, cached comments for vid 7 shown again for vid 12 are cleared and reloaded,
        // while a second show for vid 7 just rebinds the adapter.
        if (comments.isEmpty() || comments[0].vid != videoId) {
            comments.clear()
            refreshLayout.e(500)
        } else {
            refreshLayout.b(false)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Only the input view and the close button get this listener, so the else branch handles the
     * close button.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.input -> {
                // The input dialog opens only while refreshLayout.m() returns false.
                if (!refreshLayout.m()) {
                    inputDialog.showWithSender(object : BarrageInputDialog.SendListener {
                        override fun onSend(at: String, data: String, fromKeyboardEvent: Boolean) {
                            postComment(data)
                        }
                    })
                }
            }
            else -> dismiss()
        }
    }

    private fun postComment(comment: String) {
        // An empty string sends no request.
        if (comment.isEmpty()) return
        val request = newRequest("/app/video/comment.php") {
            addParam("vid", videoId)
            addParam("content", comment)
        }
        request.execute(object : LoadCallback {
            override fun onResult(success: Boolean, response: String?, error: IOException?) {
                reportResult(response, error)
                if (success) {
                    val type: Type = CommentPostTypeToken().type
                    val result = GsonUtils.fromJson4<DataResponse<CommentData>>(response, type)
                    // If resultState is true but data or its comment is null, nothing changes and
                    // no toast is shown.
                    if (result != null && result.resultState) {
                        result.data?.comment?.let { comment ->
                            emptyLayout.visibility = View.GONE
                            // Index 0 puts the new comment at the top, and the list is then
                            // scrolled there so it is visible.
                            comments.add(0, comment)
                            adapter.notifyDataSetChanged()
                            recyclerView.scrollToPosition(0)
                            if (inputDialog.isAdded && inputDialog.isViewAdded()) inputDialog.dismissWithAnimation()

                            // The counter starts from the value passed to showComments and is
                            // raised locally, without asking the server for the total.
                            ++commentCount
                            countView.text = String.format("(%d)", commentCount)
                            // Announces the commented video's id, taken from the returned comment
                            // rather than from videoId.
                            EventBus.getDefault().post(VideoId(comment.vid))
                        }
                    } else {
                        ToastUtils.showMessageToast(result?.description)
                    }
                } else {
                    request.errorCallback?.invoke(error)
                }
                // successCallback runs after both success and failure paths.
                request.successCallback?.invoke()
            }
        })
        request.onComplete {}
    }

    private fun fetchCommentPage() {
        // Sends the current page value, so the caller must set page before calling this.
        val request = newAlternateRequest("/app/video/comment_list.php") {
            addParam("vid", videoId)
            addParam("page", page)
            withoutLogin()
        }
        request.execute(object : LoadCallback {
            override fun onResult(success: Boolean, response: String?, error: IOException?) {
                reportResult(response, error)
                if (success) {
                    val type: Type = CommentListTypeToken().type
                    val result = GsonUtils.fromJson4<DataResponse<CommentListData>>(response, type)
                    if (result != null && result.resultState) {
                        result.data?.comments?.let { list ->
                            comments.addAll(list)
                            // Later pages insert only the new range. For example, 20 cached
                            // comments plus a page of 10 gives size 30 and an insert at position
                            // 20 with count 10.
                            if (page == 0) adapter.notifyDataSetChanged() else adapter.notifyItemRangeInserted(comments.size - list.size, list.size)
                            // An empty first page shows the empty layout. An empty later page
                            // shows a "no more comments" toast and calls refreshLayout.c(false).
                            if (list.isEmpty()) {
                                if (page == 0) emptyLayout.visibility = View.VISIBLE else {
                                    ToastUtils.showMessageToast(ResUtils.getString(R.string.meiyougengduodepinglunle))
                                    refreshLayout.c(false)
                                }
                            } else {
                                // page is not increased after an empty page, so the same index is
                                // requested again on the next load.
                                ++page
                            }
                        }

                        // These three calls run after every successful result, including one with
                        // no data.
                        refreshLayout.l()
                        refreshLayout.d(300)
                        refreshLayout.b(false)
                    } else {
                        ToastUtils.showMessageToast(result?.description)
                    }
                } else {
                    request.errorCallback?.invoke(error)
                }
                request.successCallback?.invoke()
            }
        })
    }

    /**
     * Returns at once if the fragment is already added, so a second call does not show it twice.
     * The id and count must be set before show, because onViewCreated reads them.
     */
    fun showComments(manager: FragmentManager?, tag: String?, videoId: Int, commentCount: Int) {
        if (isAdded) return
        this.videoId = videoId
        this.commentCount = commentCount
        show(manager, tag)
    }

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Binds rows straight from the sheet's list, so its size and contents always reflect that list
     * at bind time.
     */
    class CommentAdapter(private val comments: ArrayList<CommentBean>) :
            RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_comment_sheet, parent, false)
            return CommentViewHolder(view)
        }

        override fun getItemCount(): Int {
            return comments.size
        }

        override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
            // The avatar is loaded through GlideUtils with the view's own context; the text fields
            // are copied as they come from the bean.
            GlideUtils.loadAvatar(holder.avatar, holder.avatar.context, comments[position].headImage)
            holder.nameView.text = comments[position].nickname
            holder.contentView.text = comments[position].content
            holder.timeView.text = comments[position].time
        }

        class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Each row's four views are looked up once when the holder is created, so binding does
             * not search the view tree again.
             */
            val avatar: ImageView = view.findViewById(R.id.avatar)
            val nameView: TextView = view.findViewById(R.id.name)
            val contentView: TextView = view.findViewById(R.id.comment)
            val timeView: TextView = view.findViewById(R.id.time)
        }
    }

    /**
     * Subclassing TypeToken keeps the generic type arguments available at runtime, which the
     * erased DataResponse class alone would lose, so Gson can build the nested data type.
     */
    private class CommentPostTypeToken : TypeToken<DataResponse<CommentData>>()
    private class CommentListTypeToken : TypeToken<DataResponse<CommentListData>>()
}
