/*
 * Shows a rolling feed of user messages for a room in a supplied RecyclerView. A socket
 * subscription turns each incoming UserMessage into a wealth-styled span and appends it. The list
 * keeps at most 50 entries and scrolls toward the end after each addition. Each row shows the span
 * with clickable links, plus an icon bound for the game by GameIconBinder.
 */
package com.cylaria.abroad.game.wiget

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import com.cylaria.abroad.component.chat.ChatSpanBuilder
import com.cylaria.abroad.component.widget.LinearSpacingDecoration
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.game.R
import com.cylaria.abroad.game.databinding.ImageTextBinding
import com.cylaria.abroad.game.manager.GameIconBinder
import com.cylaria.abroad.game.model.UserMessage

class GameDragonEventAdapter(roomId: String, gameId: String,
                             private val listView: RecyclerView)
    : BaseRefreshListFragment<ViewDataBinding, UserMessage, ImageTextBinding>(){

    private val gameHelper = GameIconBinder(gameId)
    init {
        // No empty placeholder is shown while the feed has no messages.
        emptyView = null
        initView()
        listView.addItemDecoration(LinearSpacingDecoration(2f))
        SocketManager.subscribe(roomId, 62, UserMessage::class.java) {
            (it as? UserMessage)?.apply {
                // A null message text is built as an empty string, while user and roomId still go
                // into the span.
                spannedMessage = ChatSpanBuilder.buildWealthMessage(user, roomId, message ?: "")
                addMessage(this)
            }
        }
    }
    private fun addMessage(message: UserMessage) {
        // Messages whose span came out empty are dropped and trigger no refresh.
        if (TextUtils.isEmpty(message.spannedMessage)) {
            return
        }
        items.add(message)
        // This caps the feed: adding the 51st message removes the oldest, which keeps 50.
        if (items.size > 50) {
            items.removeAt(0)
        }
        finishRefreshing()
    }

    override fun getRecyclerView() = listView

    override fun finishRefreshing() {
        super.finishRefreshing()
        // Int.MAX_VALUE is passed as the target so the scroll heads for the last item whatever the
        // count.
        listView.smoothScrollToPosition(Int.MAX_VALUE)
    }

    override fun createViewHolder(parent: ViewGroup?, viewType: Int) = BindingViewHolder.createHolder<ImageTextBinding>(parent!!.context, R.layout.item_game_dragon_event_message, parent)

    override fun onBindItem(holder: BindingViewHolder<ImageTextBinding>, item: UserMessage, position: Int, payloads: List<Any>) {
        holder.m?.let {

            it.message.movementMethod = LinkMovementMethod.getInstance()
            it.message.text = item.spannedMessage

            gameHelper.bindIcon(it.button, item.user)
        }
    }
}
