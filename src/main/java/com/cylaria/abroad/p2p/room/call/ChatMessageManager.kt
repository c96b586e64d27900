package com.cylaria.abroad.p2p.room.call

import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.cylaria.abroad.component.event.TextMessage
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.component.model.MemberStatus
import com.cylaria.abroad.component.model.NoticeMessage
import com.cylaria.abroad.component.widget.LinearSpacingDecoration
import com.cylaria.abroad.component.widget.ScrollStateLayoutManager
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.live.R
import com.cylaria.abroad.p2p.room.RoomManager
import com.cylaria.abroad.p2p.room.chat.ChatEventFilter
import com.cylaria.abroad.p2p.room.chat.ChatMessageSpans
import org.greenrobot.eventbus.EventBus

class ChatMessageManager(private val listView: RecyclerView,
                         private val newsTips:TextView?,
                         private val list: ArrayList<ChatMessageBean>):ScrollStateLayoutManager.OnScrollStateListener{

    private var autoScroll = true
    private var lineSpacing = 0
    private val layoutManager = ScrollStateLayoutManager(WelraroApplication.getInstance(),RecyclerView.VERTICAL,false)
    private val history = ChatEventFilter();
    private var chunk:BaseRefreshListFragment<*,*,*>? = null;

    init {
        readLineSpacing()
        listView.addItemDecoration(LinearSpacingDecoration(3f,2))
        layoutManager.setListener(this)
        listView.layoutManager = layoutManager
        RoomManager.channelId?.let {
            SocketManager.addInterpolator(it,history)
        }
        RoomManager.subscribeGiftMessage(RoomMessageCallback(intArrayOf(3,28),this));
        RoomManager.subscribeNoticeMessage(NoticeMessageCallback(11,this));

        newsTips?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                scrollToBottom(true)
            }

        })
    }

    fun getHistory():ChatEventFilter{
        return history
    }

    fun setChunk(chunk: BaseRefreshListFragment<*,*,*>){
        this.chunk = chunk;
    }

    private fun addMessage(bean: ChatMessageBean){
        if (bean.content == null || TextUtils.isEmpty(bean.content)){
            return
        }
        list.add(bean);
        // keep at most 1000 messages, dropping the oldest
        if (list.size > 1000){
            list.removeAt(0);
        }
        if (!autoScroll){
            updateNewsTips(getNewsCount()+1)
        }
        chunk?.finishRefreshing();
        scrollIfAutoScroll()
    }

    fun handleMessageEvent(messageEvent: TextMessage) {
        val sb = messageEvent.sb
        if (sb != null) {
            val messageBean = ChatMessageBean(sb)

            addMessage(messageBean)

        }
        if (messageEvent.message != null){
            val message = messageEvent.message;
            val builder = ChatMessageSpans.buildBroadcastText(message)
            addMessage(ChatMessageBean(builder))
        }
    }



    class RoomMessageCallback(val types: IntArray,val chatManager: ChatMessageManager): ResultCallback<GiftMessage> {
        override fun onResult(message: GiftMessage?) {
            message?.let {
                chatManager.addMessage(ChatMessageBean(it.text,3))
            }
        }
    }

    class NoticeMessageCallback(val type: Int,val chatManager: ChatMessageManager):ResultCallback<NoticeMessage> {
        override fun onResult(message: NoticeMessage?) {
            message?.let {
                chatManager.addMessage(ChatMessageBean(it.text))
            }
        }

    }

    private fun readLineSpacing(){

        val space = CacheHelper.get("hasLineSpace") as? Int ?: 0
        var lineSpaceTemp = 0;
        if (space > 0){
            lineSpaceTemp = space
        }
        lineSpacing = lineSpaceTemp;
    }

    private fun scrollToBottom(withAnim:Boolean){
        updateNewsTips(0);
        autoScroll = true;
        if (withAnim){
            layoutManager.scrollToPosition(layoutManager.itemCount - 1)
        }
    }

    fun scrollIfAutoScroll(){
        if (autoScroll){
            layoutManager.scrollToPosition(layoutManager.itemCount - 1)
        }
    }

    // the unread count is kept in the tips view's tag
    private fun updateNewsTips(renewsCount:Int){
        if (renewsCount > 0){
            newsTips?.visibility = View.VISIBLE
        }else{
            newsTips?.visibility = View.GONE
        }
        newsTips?.text = ResUtils.getString(R.string.xinxiaoxi_shuzi,renewsCount)
        newsTips?.tag = renewsCount
    }

    private fun getNewsCount():Int{
        return if (newsTips?.tag is Int){
            newsTips.tag as Int
        }else
            0
    }

    private fun isAtBottom():Boolean{
        return this.layoutManager.findLastVisibleItemPosition() >= this.layoutManager.itemCount - 1
    }

    override fun onStateChanged(state: Int) {
        if (state == 0){
            autoScroll = isAtBottom();
            if (autoScroll){
                scrollToBottom(false)
            }else{
                updateNewsTips(getNewsCount())
            }
        }else if (state ==1 || state == 2){
            autoScroll = false
        }
    }

    fun bindMessage(label:TextView,viewModel: ChatMessageBean, pos:Int) {
        label.text = viewModel.content;
    }

    fun clearChunk(){
        chunk = null;
    }

    class ChatMessageBean(var content: SpannableStringBuilder?,var type: Int){
        constructor(content: SpannableStringBuilder?) : this(content, 0)
    }


    companion object {
        fun postWelcomeMessage(){
            val bean = ChatMessageSpans.buildBroadcastText(ResUtils.getString(
                R.string.zifuchuan_shiyigejiankang_hexiedezhibopingtai,
                ResUtils.getString(R.string.app_name)));
            EventBus.getDefault().post(TextMessage(bean))
        }

        fun postRoomMessage(sender: MemberStatus?, roomId: String, messageBean: ChatMessage){
            val sp = ChatMessageSpans.buildChatLine(sender,roomId,messageBean)
            EventBus.getDefault().post(TextMessage(sp))
        }
    }
}
