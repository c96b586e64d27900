/*
 * Post-call rating screen for a peer-to-peer session. It shows cost and duration from the
 * arguments, lets the user pick a star rating and up to four impression tags, and sends them to
 * the comment endpoint. onPrepare sets up the views and then requests the anchor's data with
 * action "get", which replaces cost and duration and fills the tag list and trial-coin deduction.
 * The nested adapter keeps the selected tag positions, and its callback updates the submit button
 * whenever a tag is tapped. Leaving by the back button or a CallMediaMarker event either asks to
 * submit a default five-star rating or, with no tags loaded, posts a ClassNameHolder event
 * straight away.
 */
package com.cylaria.abroad.p2p

import android.databinding.ViewDataBinding
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.cylaria.abroad.component.dialog.WarningDialog
import com.cylaria.abroad.component.event.CallMediaMarker
import com.cylaria.abroad.component.event.ClassNameHolder
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.DataResponse
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.bindRatingListener
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.onError
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.cylaria.abroad.live.video.LiveVideoHelper
import com.cylaria.abroad.p2p.binding.JudgementBaseBinding
import com.cylaria.abroad.p2p.binding.TextOnlyBaseBinding
import com.cylaria.abroad.p2p.room.P2pRoomBean
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.random.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the anchor identity and the current star rating, which the submit request reads.
 */
class P2pAnchorEvaluateFragment : BindingFragment<JudgementBaseBinding>() {

    /**
     * Filled from arguments in onPrepare; both requests, the follow call and the report route use
     * it.
     */
    private var anchorId = ""
    private var anchorName = ""
    /** Selected star rating */
    private var rating: Int = 4
    
    /**
     * Lazy because it wraps binding.listView, so it must not be touched before the binding exists.
     * Its callback runs after every tag tap.
     */
    private val impressionAdapter by lazy {
        ImpressionAdapter(binding.listView) {
            refreshSubmitButton()
        }
    }
   
    /**
     * One dialog instance is reused, so each showEvaluateDialog call sets its text and confirm
     * listener again.
     */
    private val reportDialog by lazy {
        WarningDialog()
    }

    companion object {
        /**
         * Indexed by rating minus one, so star counts 1 to 5 map to these five labels in order;
         * for example, 2 stars picks the second label.
         */
        val ratingLabels = intArrayOf(
            R.string.feichangcha,
            R.string.cha,
            R.string.yiban,
            R.string.manyi,
            R.string.chaozan
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_p2p_anchor_evaluate

    override fun addIdleHandler2() = onPrepare()

    /**
     * Argument values are shown at once as placeholders; loadRatingData overwrites cost and time
     * when its response succeeds.
     */
    override fun onPrepare() = with(binding) {
        cost.text = arguments?.getString("cost", "0") ?: "0"
        time.text = formatDuration(arguments?.getLong("duration", 0L) ?: 0L)
        anchorId = arguments?.getString("anchorId", "") ?: ""
        anchorName = arguments?.getString("anchorName", "") ?: ""

        ratingView.apply {
            setConstant(false)
            setAnimationEnabled(true)
            setStarLayout(15.dpToPx(), 31.dpToPx())

            bindRatingListener {
                onRatingChanged { starNum ->
                    rating = starNum
                    // Looks up the label for the new star count; for example, 3 stars gives index
                    // 2.
                    judgement.text = resources.getText(ratingLabels[rating - 1])
                    // The warning is visible only for ratings of 1 or 2; INVISIBLE rather than
                    // GONE keeps its space in the layout.
                    if (rating <= 2) warning.setVisibility(View.VISIBLE) else warning.setVisibility(View.INVISIBLE)
                }
            }

            // Starts at four stars, matching the rating field's initial value.
            setStartNum(4)
        }

        back.setOnClickListener {
            showEvaluateDialog()
        }

        more.setOnClickListener {
            RoomNavigator.buildRoute("/live/report")
                .withString("rid", anchorId)
                .withString("name", anchorName)
                .withString("room_type", "2")
                .navigation(context)
        }

        submit.setOnClickListener {
            // The button is activated only by refreshSubmitButton, that is, once at least one tag
            // is selected; otherwise a toast asks the user to pick one.
            if (it.isActivated) submitComment()
            else ToastUtils.showToast(ResUtils.getString(R.string.qingduizhuboyinxiangjinxingxuanze))
        }

        // The follow checkbox is hidden when the anchor is already followed; submitComment checks
        // the follow state again before following.
        cb.visibility = if (UserManager.isFollowing(anchorId)) View.INVISIBLE else View.VISIBLE

        loadRatingData()

        // Needed for receiverEvent to get CallMediaMarker events.
        registerEventBus()
    }

    /**
     * Fetches the anchor's saved comment data. A transport failure goes to the request's
     * errorCallback, and the onError block below shows a network toast.
     */
    private fun loadRatingData() {
        val request = newRequest("/app/chat/create_comment.php") {
            addParam("chat_anchor_id", anchorId)
            addParam("action", "get")
        }.attachContext(context)
        request.execute(object : LoadCallback {
            override fun onResult(success: Boolean, result: String?, error: IOException?) {
                reportResult(result, error)
                if (success) {
                    val type = object : TypeToken<DataResponse<P2pRoomBean>>() {}.type
                    val response = GsonUtils.fromJson4<DataResponse<P2pRoomBean>>(result, type)
                    // A null response or a false resultState shows the server description instead;
                    // the progress view then stays visible.
                    if (response?.resultState == true) response.data?.apply {
                        binding.progress.visibility = View.GONE
                        binding.time.text = formatDuration(duration)
                        binding.cost.text = cost
                        impressionAdapter.setImpressions(impressions)
                        // The deduction line appears only for a positive trial-coin count;
                        // otherwise it keeps its layout visibility.
                        if (trialCoins > 0) {
                            binding.deduction.text = ResUtils.getString(R.string.tiyanquanyidikou_d_xingbi, trialCoins)
                            binding.deduction.visibility = View.VISIBLE
                        }
                    } else {
                        ToastUtils.showMessageToast(response?.description)
                    }
                } else request.errorCallback?.invoke(error)
                // Invoked after both the success and failure branches.
                request.successCallback?.invoke()
            }
        })
        request.onError {
            ToastUtils.showMessageToast(getString(R.string.sihuwangluokaixiaochale_qingjianchaxiawangluo))
        }
    }

    /**
     * With submitDefault true (confirm in the exit dialog) it skips the follow, sends level 5 with
     * one random tag, shows no success toast, and still posts ClassNameHolder on a network error.
     */
    private fun submitComment(submitDefault: Boolean = false) {
        // Follows only when the checkbox is ticked, this is not a default submission and the
        // anchor is not already followed. The follow result is ignored and does not wait for the
        // comment request.
        if (binding.cb.isChecked && !submitDefault && !UserManager.isFollowing(anchorId))
            LiveVideoHelper.followUser(context, anchorId, 1) { _, _ -> 
                
            }
        val request = newRequest("/app/chat/create_comment.php") {
            addParam("chat_anchor_id", anchorId)
            addParam("action", "set")
            // Sends the selected tags joined by commas in the order they were chosen; for example,
            // tapping items 2 then 0 of [a,b,c] sends "c,a".
            addParam("impression", if (submitDefault) randomImpression() else impressionAdapter.createExceptionView())
            addParam("level", if (submitDefault) 5 else rating)
        }.attachContext(context)
        request.execute(object : LoadCallback {
            override fun onResult(success: Boolean, result: String?, error: IOException?) {
                reportResult(result, error)
                if (success) {
                    val response = GsonUtils.fromJson5(result, BaseResponse::class.java)
                    if (response.resultState) {
                        if (!submitDefault)
                            ToastUtils.showToast(response.description)
                        // Posted only on a successful result, with the host activity's simple
                        // name, or "" when the fragment has no context.
                        postEvent(ClassNameHolder(context?.javaClass?.simpleName ?: ""))
                    } else {
                        ToastUtils.showMessageToast(response.description)
                    }
                } else request.errorCallback?.invoke(error)
                request.successCallback?.invoke()
            }
        })
        request.onError {
            if (!submitDefault)
                ToastUtils.showMessageToast(getString(R.string.sihuwangluokaixiaochale_qingjianchaxiawangluo))
            else
                postEvent(ClassNameHolder(context?.javaClass?.simpleName ?: ""))
        }
    }

    /**
     * Treats the value as seconds and zero-pads each part below 10. For example, 3725 gives hour
     * 1, remainder 125, minute 2, seconds 5, so "01:02:05". 125 gives "02:05" because a zero hour
     * is left out.
     */
    private fun formatDuration(longValue: Long): String {
        val hour = (longValue / 3600).let { if (it > 9) "$it" else "0$it" }
        val m = longValue % 3600
        val minute = (m / 60).let { if (it > 9) "$it" else "0$it" }
        val s = (m % 60).let { if (it > 9) "$it" else "0$it" }
        val ho = if (hour == "00") "" else "$hour:"
        return "$ho$minute:$s"
    }

    /**
     * Runs after each tag tap, so the button state always follows the current selection.
     */
    private fun refreshSubmitButton(): Unit = with(binding.submit) {
        isActivated = impressionAdapter.detachEmptyView()
    }

    /**
     * The dialog is offered only when tags exist, which also keeps randomImpression from picking
     * from an empty list.
     */
    private fun showEvaluateDialog(): Unit = if (impressionAdapter.items.isNotEmpty()) {
        reportDialog.apply {
            setContent(ResUtils.getString(R.string.xiaogegequedingbugeizhubopingjiama))
            setTitle(ResUtils.getString(R.string.xitongtongzhi))
            setConfirmListener { submitComment(true) }
        }.showInCurrentActivity()
    }
    else
        postEvent(ClassNameHolder(context?.javaClass?.simpleName ?: ""))
    
    /**
     * nextInt excludes its upper bound, so the index stays within the list; a null entry becomes
     * "".
     */
    private fun randomImpression(): String = impressionAdapter.items[
            Random.nextInt(0, impressionAdapter.items.size)
    ] ?: ""
    
    /**
     * Delivered on the main thread, since it may show a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: CallMediaMarker) {
        showEvaluateDialog()
    }

    /**
     * List controller for the impression tags, drawn on the RecyclerView passed in. It tracks
     * selected positions and reports each tap through itemSelectedListener.
     */
    class ImpressionAdapter(
        private val listView: RecyclerView,
        private val itemSelectedListener: () -> Unit
    ) : BaseRefreshListFragment<ViewDataBinding, String, TextOnlyBaseBinding>() {

        init {
            setBinding(null as ViewDataBinding?)
        }

        /** Replaces the items with the comma-separated impressions; empty input is ignored. */
        fun setImpressions(impression: String) {
            // An empty string leaves the current tags as they are; "a,b" becomes two items.
            if (impression.isEmpty()) return
            items.clear()
            items.addAll(impression.split(","))
            finishRefreshing()
        }

        /**
         * Column spacing comes from the grid position. For example, with 3 spans, position 4 is in
         * column 1 and gets a 5dp left offset, while column 0 gets none. Every item gets a 14dp
         * bottom gap.
         */
        inner class SpacingItemDecoration : RecyclerView.ItemDecoration() {
            private val columnSpacing = 5.dpToPx()
            private val rowSpacing = 14.dpToPx()

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                val layoutManager = parent.layoutManager
                if (layoutManager is GridLayoutManager) {
                    outRect.left = layoutManager.getPosition(view) % layoutManager.spanCount * columnSpacing
                    outRect.bottom = rowSpacing
                }
            }
        }

        override fun getRecyclerView(): RecyclerView = listView

        /**
         * Replaces the base layout manager with a three-column vertical grid and adds the spacing
         * decoration.
         */
        override fun ensureLinearLayoutManager() {
            super.ensureLinearLayoutManager()
            recyclerView.apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
                addItemDecoration(SpacingItemDecoration())
            }
        }

        override fun createViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<TextOnlyBaseBinding> =
                BindingViewHolder.createHolder(parent?.context, R.layout.fragment_p2p_anchor_evaluate_item, parent)

        override fun onBindItem(
            holder: BindingViewHolder<TextOnlyBaseBinding>,
            item: String,
            position: Int,
            payloads: List<Any>
        ) {
            holder.binding?.textView?.text = item
        }

        /**
         * A selected tag is removed and loses its highlight. An unselected tag is added only while
         * fewer than four are selected; otherwise the four-tag limit toast is shown. The listener
         * runs in every case.
         */
        override fun onItemClicked(holder: BindingViewHolder<TextOnlyBaseBinding>, position: Int) {
            if (isSelected(position)) holder.binding?.textView?.isSelected = !deselectPosition(position)
            else if (showExceptionState() < 4) holder.binding?.textView?.isSelected = selectPosition(position)
            else ToastUtils.showToast(ResUtils.getString(R.string.zuiduokexuan_d_geyinxiangbiaoqian, 4))
            itemSelectedListener()
        }

        /**
         * LinkedHashSet keeps tags in the order they were chosen, which sets their order in
         * createExceptionView.
         */
        private val selectedPositions: MutableSet<Int> = LinkedHashSet()

        private fun isSelected(position: Int) = selectedPositions.contains(position)
        private fun selectPosition(position: Int) = selectedPositions.add(position)
        private fun deselectPosition(position: Int) = selectedPositions.remove(position)

        private fun showExceptionState() = selectedPositions.size

        fun detachEmptyView(): Boolean = selectedPositions.size > 0

        /**
         * Appends each selected item followed by a comma, then drops the last comma; with nothing
         * selected the result is "".
         */
        fun createExceptionView(): String = StringBuilder("").let {
            for (pos in selectedPositions) it.append(items[pos]).append(",")
            it.let {
                if (it.isEmpty()) "" else it.substring(0, it.length - 1)
            }
        }
    }
}
