/*
 * Drives a room chat list as a refresh-list fragment over a supplied RecyclerView.
 * LiveRoomChatHelper holds the shared items list and binds each message, while this class supplies
 * the view holders and the refreshes that scroll to the latest message. At construction it
 * subscribes to the room's socket stream and replays each received history entry through
 * SocketManager as a raw message. Live TextMessage events reach the helper through receiveEvent,
 * and the input button opens a BarrageInputDialog for the room and game.
 */
package com.cylaria.abroad.game.wiget

import android.support.v7.widget.RecyclerView
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cylaria.abroad.component.dialog.BarrageInputDialog
import com.cylaria.abroad.component.event.TextMessage
import com.cylaria.abroad.component.utils.createIntRequest
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.game.R
import com.cylaria.abroad.game.databinding.ActionButtonBinding
import com.cylaria.abroad.game.databinding.GameTextBaseBinding
import com.cylaria.abroad.live.room.LiveRoomChatHelper
import com.cylaria.abroad.live.room.LiveRoomChatHelper.LiveChatMessage
import com.cylaria.abroad.live.room.RoomChatHistory
import com.google.gson.Gson
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ChatRoomAdapter(val gameId: String?,
                      val roomId: String,
                      private val listView: RecyclerView,
                      newTips: TextView,
                      layoutInput: ActionButtonBinding)
    : BaseRefreshListFragment<ActionButtonBinding, LiveChatMessage, GameTextBaseBinding>(),
        BarrageInputDialog.DismissListener {

    private val sender: BarrageInputDialog by lazy {
        BarrageInputDialog()
    }
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * before gson and roomHelper exist; the binding must be set here because bindInputButton in
     * the later init block reads binding!!.
     */
    init {
        initView()
        setBinding(layoutInput)
    }

    private val gson = Gson()

    /**
     * The helper and RoomChatHistory are both given this fragment's own items list, so all three
     * refer to the one list shown on screen.
     */
    private val roomHelper = LiveRoomChatHelper(roomId, listView, newTips, items).also { RoomChatHistory.register(roomId, items) }

    init {
        val request = createIntRequest(roomId, 24)
        // No subscription is made when the request carries no room id.
        request.roomId?.apply {
            SocketManager.subscribe(this, request.types.toIntArray(), ArrayList::class.java) {
                (it as? ArrayList<*>)?.let { list ->
                    RoomChatHistory.prepare(roomId)

                    // Payloads that are not lists are skipped by the safe cast; an exception on
                    // one entry ends the loop, and entries already fed stay delivered.
                    try {
                        // Feeds every received entry back through the socket as a raw message
                        for (i in 0 until list.size) {
                            SocketManager.receiveRawMessage(JSONObject().put("body",
                                JSONObject(gson.toJson(list[i]))), roomId)
                            // This runs once per entry, so each replayed entry triggers a scroll
                            // to the latest, and an empty list never refreshes.
                            finishRefreshing()
                        }
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        bindInputButton()
    }

    override fun getRecyclerView() = listView

    override fun setToken(token: String) {
        super.setToken(token)

        // After the base class stores the token, the helper is handed this fragment and then its
        // adapter is registered as the page.
        roomHelper.setChunk(this)

        registerPage(roomHelper.adapter)
    }

    override fun finishRefreshing() {
        super.finishRefreshing()

        roomHelper.scrollToLatest()
    }

    override fun createViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<GameTextBaseBinding> {
        val h = BindingViewHolder.createHolder<GameTextBaseBinding>(context, R.layout.item_chat_message, parent)

        h.m!!.message.movementMethod = LinkMovementMethod.getInstance()

        return h
    }

    override fun onBindItem(holder: BindingViewHolder<GameTextBaseBinding>, item: LiveChatMessage, position: Int, payloads: List<Any>) {
        roomHelper.bindMessage(holder.m!!.message, item, position)
        holder.m!!.message.textDirection = View.TEXT_DIRECTION_LTR

        // Padding is rebuilt from paddingLeft on every bind, so recycled views don't drift: with
        // paddingLeft 10 and lineSpace 4, left, top, right and bottom come out as 10, 10, 10 and
        // 6.
        holder.m!!.message.setPadding(holder.m!!.message.paddingLeft,
                holder.m!!.message.paddingLeft, holder.m!!.message.paddingLeft,
                holder.m!!.message.paddingLeft - roomHelper.lineSpace)
        holder.m!!.message.setBackgroundResource(R.drawable.s_fill_20_000000_5dp)
    }

    override fun onPreDestroy() {
        roomHelper.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(messageEvent: TextMessage) {
        roomHelper.onMessageEvent(messageEvent)
    }

    /**
     * The height is ignored; any keyboard change just refreshes and scrolls to the newest message.
     */
    override fun onKeyboardHeight(height: Int) {
        finishRefreshing()
    }

    private fun bindInputButton() {
        binding!!.button.setOnClickListener {
            // The dialog is created lazily on the first tap, and this fragment is passed to it as
            // the dismiss listener.
            sender.showForGame(roomId, this, gameId)
        }
    }
}
