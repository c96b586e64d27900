package com.cylaria.abroad.p2p.room.call

import android.text.method.LinkMovementMethod
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.event.TextMessage
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.utils.toPixelsFloat
import com.cylaria.abroad.dongbysdk.utils.toPixelsInt
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.ChatListBaseBinding
import com.cylaria.abroad.p2p.binding.P2pTextBaseBinding
import com.welraro.sdk.device.DisplayUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class P2pChatChunk(
    m: ChatListBaseBinding,
    private val anchor: LiveRoomInfo
):BaseRefreshListFragment<ChatListBaseBinding, ChatMessageManager.ChatMessageBean, P2pTextBaseBinding>(){
    private var controller: ChatMessageManager
    override fun getRecyclerView(): RecyclerView {
        return m!!.listView;
    }

    override fun setToken(token: String) {
        super.setToken(token)
        controller.setChunk(this)
        registerPage(controller.getHistory())

    }

    override fun finishRefreshing() {
        super.finishRefreshing()
        controller.scrollIfAutoScroll()
    }

    init {
        setBinding(m)
        registerEventBus()
        controller = ChatMessageManager(m.listView, m.newsTips, items)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(messageEvent: TextMessage) {
        controller.handleMessageEvent(messageEvent)
    }

    override fun createViewHolder(
        group: ViewGroup?,
        viewType: Int
    ): BindingViewHolder<P2pTextBaseBinding> {
        return BindingViewHolder.createHolder<P2pTextBaseBinding>(
            getContext2(),
            R.layout.item_opeartion_p2p_chat_message,
            group
        ).apply {
            m!!.message.movementMethod = LinkMovementMethod.getInstance()
        }

    }

    override fun onBindItem(
        holder: BindingViewHolder<P2pTextBaseBinding>,
        item: ChatMessageManager.ChatMessageBean,
        position: Int,
        mutableList: List<Any>
    ) {
        controller.bindMessage(holder.m!!.message, item, position);
        holder.m!!.message.textDirection = View.TEXT_DIRECTION_LTR
        val gifts = intArrayOf(3, 4);
        holder.m!!.message.setLineSpacing(3.toPixelsFloat(),1f)
        if (item.type in gifts) {
            var top = 5.toPixelsInt()
            var bottom = 5.toPixelsInt()
            if (item.type == 3) {
                top = DisplayUtils.dp2px(4f)
                bottom = DisplayUtils.dp2px(4f)
                holder.m!!.message.setLineSpacing(0f,1f)
            }
            holder.m!!.message.setPadding(6.toPixelsInt(), top, 9.toPixelsInt(), bottom)
            holder.m!!.message.setBackgroundResource(R.drawable.s_fill_4c050505_4dp)
        } else {

            holder.m!!.message.setPadding(8.toPixelsInt(), 0, 8.toPixelsInt(), 0)
            holder.m!!.message.setBackgroundResource(0)

        }
    }

    override fun onPreDestroy() {
        controller.clearChunk()
    }


}
