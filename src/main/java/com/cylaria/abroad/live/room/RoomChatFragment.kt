/*
 * Shows a live room's chat list and keeps it in step with socket history, chat events and the
 * input panel. The constructor sets the binding, registers for events, builds a LiveRoomChatHelper
 * over the fragment's items, subscribes to the room's history message types and decides whether
 * the task system view shows. TextMessage events go to the helper, onBindItem styles each row
 * through it, and finishRefreshing scrolls it to the latest entry. Keyboard height changes resize
 * the list, move the root and toggle the image and task views, with the GotFlag state keeping the
 * image hidden.
 */
package com.cylaria.abroad.live.room

import android.support.v7.widget.RecyclerView
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cylaria.abroad.component.dialog.BarrageInputDialog
import com.cylaria.abroad.component.event.ChatHeightEvent
import com.cylaria.abroad.component.event.GotFlag
import com.cylaria.abroad.component.event.MessageWithExtra
import com.cylaria.abroad.component.event.OpenFlag
import com.cylaria.abroad.component.event.PanelStateEvent
import com.cylaria.abroad.component.event.TextMessage
import com.cylaria.abroad.component.event.ScreenTapEvent
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.utils.createIntRequest
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.utils.toPixelsInt
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.LiveTaskSystemBaseBinding
import com.cylaria.abroad.live.binding.SingleTextBindingBase
import com.welraro.sdk.device.DisplayUtils
import com.google.gson.Gson
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * All wiring happens in init, so the binding is set before any member that reads binding!! runs.
 */
class RoomChatFragment(m: LiveTaskSystemBaseBinding, private val bubbleView: BubbleView, private val anchor: LiveRoomInfo) : BaseRefreshListFragment<LiveTaskSystemBaseBinding, LiveRoomChatHelper.LiveChatMessage, SingleTextBindingBase>(), BarrageInputDialog.DismissListener {

    /**
     * Built only when the first SHOW event arrives.
     */
    private val inputDialog by lazy {
        BarrageInputDialog()
    }

    override fun getRecyclerView(): RecyclerView = binding!!.listView

    /**
     * True while the input panel is open; onPause2 posts no panel state while this is set.
     */
    private var inputShowing = false
    /**
     * Set by GotFlag; while true, closing the panel leaves imageView gone.
     */
    private var hidden = false

    private val dp8 = DisplayUtils.dpToPx(8f)
    private val dp9 = DisplayUtils.dpToPx(9f)
    private val dp2Point5 = DisplayUtils.dpToPx(2.5f)
    private val dp3 = DisplayUtils.dpToPx(3f)

    private val gson = Gson()

    private var roomId = anchor.roomId
    private var messageList: LiveRoomChatHelper

    init {
        setBinding(m)
        registerEventBus()
        // The helper is handed the fragment's items along with the list and text views.
        messageList = LiveRoomChatHelper(roomId, m.listView, m.textView, items)

        val ints = createIntRequest(roomId, 24)
        val rid = ints.roomId
        // History subscription happens only when the request built for the room has a room id.
        if (rid != null) {
            // Replays the received history through the regular socket message path
            val callBack = object : ResultCallback<ArrayList<*>> {
                override fun onResult(result: ArrayList<*>?) {
                    val array = result ?: return
                    RoomHistoryCache.clearHistory(roomId)
                    array.forEach {
                        try {
                            // Each history item is turned back into JSON and wrapped under "body"
                            // so it takes the same path as a live socket message. finishRefreshing
                            // runs after every item, so the list scrolls to the latest entry each
                            // time. An empty list never calls it. An exception skips only that
                            // item.
                            SocketManager.receiveRawMessage(JSONObject().put("body", JSONObject(gson.toJson(it))), roomId)
                            finishRefreshing()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            val callBacks = CopyOnWriteArrayList<(Any) -> Unit>()
            ints.types.toIntArray().forEach {
                // Each type gets its own lambda, but all forward to the same callBack, so a result
                // on any type clears and replays the room's history; a result that is not an
                // ArrayList throws on the cast.
                val function: (Any) -> Unit = { result -> callBack.onResult(result as ArrayList<*>) }
                SocketManager.subscribe(rid, it, ArrayList::class.java, function)
                callBacks.add(function)
            }
        }

        bubbleView.subscribeRoom(roomId)
        if (anchor.id == UserManager.getCurrentUser().id)
            m.taskSystemView.visibility = View.GONE
        else
            m.taskSystemView.visibility = View.VISIBLE
        // Runs after the anchor check, so a session with the task system disabled hides the view
        // even for viewers.
        if (!SessionBean.getSessionBeanOrNew().isShowTaskSystem) m.taskSystemView.visibility = View.GONE
    }

    override fun setToken(token: String) {
        // The base token is set first, then the helper is attached and its adapter registered.
        super.setToken(token)
        messageList.setChunk(this)
        registerPage(messageList.adapter)
    }

    override fun finishRefreshing() {
        // Every refresh, including each replayed history item, ends by scrolling to the latest
        // message.
        super.finishRefreshing()
        messageList.scrollToLatest()
    }

    @Subscribe
    fun receiveEvent(event: MessageWithExtra) {
        // Only the SHOW text opens the dialog; any other text, including the HIDE posted when the
        // panel closes, is ignored here.
        if ("ShowInputEvent.SHOW" == event.text) {
            inputDialog.showForUser(roomId, this, event.extra)
        }
    }

    /**
     * Sticky, so a GotFlag posted before this fragment registered is applied as soon as it
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiverEvent(event: GotFlag) {
        if (event.got) {
            binding?.imageView?.visibility = View.GONE
            hidden = true
        } else {
            binding?.imageView?.visibility = View.VISIBLE
            hidden = false
        }
    }

    // A height of -1 means the input panel was closed
    override fun onKeyboardHeight(height: Int) {
        // Any value other than -1, including 0, counts as open.
        if (height != -1) {
            inputShowing = true
            messageList.setListHeight(DisplayUtils.dpToPx(160f))
            // Places the root's bottom at the keyboard height, e.g. height 900 with a root 300
            // tall puts its top at y 600.
            binding!!.root.y = (height - binding!!.root.height).toFloat()
            // The root's tag records whether the panel is open.
            binding!!.root.tag = true
            createExceptionView()
        } else {
            messageList.setListHeight(DisplayUtils.dpToPx(160f))
            inputShowing = false
            postEvent(PanelStateEvent(2))
            postEvent(MessageWithExtra("ShowInputEvent.HIDE"))
            binding!!.root.tag = false
            detachEmptyView()
        }
        postEvent(OpenFlag(inputShowing))
    }

    private fun detachEmptyView() {
        if (!hidden) binding?.imageView?.visibility = View.VISIBLE
        // Uses isAnchor() on the current user rather than the id comparison done in init.
        if (!UserManager.getCurrentUser().isAnchor() && SessionBean.getSessionBeanOrNew().isShowTaskSystem)
            binding?.taskSystemView?.visibility = View.VISIBLE
    }

    private fun createExceptionView() {
        binding?.imageView?.visibility = View.GONE
        binding?.taskSystemView?.visibility = View.GONE
    }

    override fun onPause2() {
        super.onPause2()
        if (!inputShowing) {
            // The panel state is posted after 200 ms, and only when the input panel was closed at
            // pause time.
            getSession2().postDelayed({
                postEvent(PanelStateEvent(2))
            }, 200)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(messageEvent: TextMessage) {
        messageList.onMessageEvent(messageEvent)
    }

    @Subscribe
    fun receiverEvent(event: ScreenTapEvent) {
        // Every screen tap sends one thumb-up to the bubble view.
        bubbleView.onThumbUp()
    }

    override fun createViewHolder(group: ViewGroup?, viewType: Int): BindingViewHolder<SingleTextBindingBase> {
        val holder = BindingViewHolder.createHolder<SingleTextBindingBase>(context, R.layout.item_opeartion_chat_message, group)
        holder.binding!!.titleView.run {
            // Lets clickable spans in the message text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        return holder
    }

    override fun onBindItem(holder: BindingViewHolder<SingleTextBindingBase>, message: LiveRoomChatHelper.LiveChatMessage, position: Int, payloads: List<Any>) {
        messageList.bindMessage(holder.binding!!.titleView, message!!, position)
        holder.binding!!.titleView.textDirection = TextView.TEXT_DIRECTION_LTR
        val array = intArrayOf(3, 4)
        holder.binding!!.titleView.setLineSpacing(dp3.toFloat(), 1f)
        // Holders are reused, so every branch sets both padding and background; without the reset
        // in the else branch a plain row could keep a bubble from an earlier type 3 or 4 row.
        if (array.contains(message.type)) {
            var paddingTop = 5.toPixelsInt()
            var paddingBottom = 5.toPixelsInt()
            // Type 3 rows get 4dp vertical padding and no extra line spacing; type 4 keeps 5
            // vertical and the dp3 spacing.
            if (message.type == 3) {
                paddingTop = DisplayUtils.dpToPx(4f)
                paddingBottom = DisplayUtils.dpToPx(4f)
                holder.binding!!.titleView.setLineSpacing(0f, 1f)
            }
            holder.binding!!.titleView.setPadding(6.toPixelsInt(), paddingTop, 9.toPixelsInt(), paddingBottom)
            holder.binding!!.titleView.setBackgroundResource(R.drawable.s_fill_4c050505_4dp)
        } else {
            holder.binding!!.titleView.setPadding(8.toPixelsInt(), 0, 8.toPixelsInt(), 0)
            holder.binding!!.titleView.setBackgroundResource(0)
        }
    }


    @Subscribe
    fun receiverEvent(event: ChatHeightEvent) {
        // A value of 0 shrinks the list to 125dp; any other value restores 160dp.
        if (event.value == 0) {
            messageList.setListHeight(DisplayUtils.dpToPx(125f))
        } else
            messageList.setListHeight(DisplayUtils.dpToPx(160f))
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // The helper is released after the base teardown.
        messageList.release()
    }
}
