package com.cylaria.abroad.live.room

import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.cylaria.abroad.component.chat.ChatMessageFilter
import com.cylaria.abroad.component.chat.ChatSpanBuilder
import com.cylaria.abroad.component.event.TextMessage as ChatMessageEvent
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.ApiStatus
import com.cylaria.abroad.component.model.AuthorityInfo
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.component.model.NoticeMessage
import com.cylaria.abroad.component.model.TextMessage
import com.cylaria.abroad.component.model.WelcomeMessage
import com.cylaria.abroad.component.utils.createIntRequest
import com.cylaria.abroad.component.utils.createIntsRequest
import com.cylaria.abroad.component.widget.LinearSpacingDecoration
import com.cylaria.abroad.component.widget.ScrollStateLayoutManager
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.live.R
import java.util.concurrent.CopyOnWriteArrayList

class LiveRoomChatHelper(private val roomId: String, private val listView: RecyclerView,
                         private val newsTips: TextView?, private val messages: ArrayList<LiveChatMessage>) : ScrollStateLayoutManager.OnScrollStateListener {

    private var chunk: BaseRefreshListFragment<*, *, *>? = null
    private val layoutManager = ScrollStateLayoutManager(WelraroApplication.getInstance(), RecyclerView.VERTICAL, false)
    val adapter = ChatMessageFilter()
    private var autoScroll = true
    var lineSpace = 0
        private set

    class LiveChatMessage {
        var text: SpannableStringBuilder?
            private set
        var type = 0
            private set

        constructor(text: SpannableStringBuilder?) : this(text, 0)

        constructor(text: SpannableStringBuilder?, type: Int) {
            this.text = text
            this.type = type
        }
    }

    init {
        loadLineSpace()
        listView.addItemDecoration(LinearSpacingDecoration(3f, 2))
        layoutManager.setListener(this)
        listView.layoutManager = layoutManager
        ChatMonitor.markStart(roomId)
        SocketManager.addInterpolator(roomId, adapter)
        val statusRequest = createIntRequest(roomId, 4)
        statusRequest.roomId?.let { sessionId ->
            subscribe(sessionId, ResultCallback<ApiStatus> {
                it?.let { status ->
                    addMessage(LiveChatMessage(status.text, 4))
                    ChatMonitor.report(roomId)
                }
            }, *statusRequest.types.toIntArray())
        }
        val giftRequest = createIntsRequest(roomId, arrayOf<Int?>(3, 28))
        giftRequest.roomId?.let { sessionId ->
            subscribe(sessionId, ResultCallback<GiftMessage> {
                it?.let { gift ->
                    addMessage(LiveChatMessage(gift.text, 3))
                    ChatMonitor.report(roomId)
                }
            }, *giftRequest.types.toIntArray())
        }
        val noticeRequest = createIntRequest(roomId, 11)
        noticeRequest.roomId?.let { sessionId ->
            subscribe(sessionId, ResultCallback<NoticeMessage> {
                it?.let { notice ->
                    if (!intArrayOf(1, 3, 4, 8).contains(notice.type)) {
                        when (notice.type) {
                            2 -> {
                                notice.anchor?.let { roomInfo ->
                                    if (roomInfo.id == roomId) {
                                        addMessage(LiveChatMessage(notice.text))
                                    }
                                }
                            }
                            else -> {
                                addMessage(LiveChatMessage(notice.text))
                            }
                        }
                    }
                }
            }, *noticeRequest.types.toIntArray())
        }
        val welcomeRequest = createIntRequest(roomId, 2)
        welcomeRequest.roomId?.let { sessionId ->
            subscribe(sessionId, ResultCallback<WelcomeMessage> {
                it?.let { welcome ->
                    chunk?.getSession2()?.postDelayed({
                        addMessage(LiveChatMessage(welcome.text))
                        ChatMonitor.report(roomId)
                    }, 1000)
                }
            }, *welcomeRequest.types.toIntArray())
        }
        val textRequest = createIntsRequest(roomId, arrayOf<Int?>(7))
        textRequest.roomId?.let { sessionId ->
            subscribe(sessionId, ResultCallback<TextMessage> {
                it?.let {
                    addMessage(LiveChatMessage(it.text))
                }
            }, *textRequest.types.toIntArray())
        }
        val authorityRequest = createIntRequest(roomId, 65)
        authorityRequest.roomId?.let { sessionId ->
            subscribe(sessionId, ResultCallback<AuthorityInfo.AuthorityExtra> {
                it?.let {
                    addMessage(LiveChatMessage(it.text))
                }
            }, *authorityRequest.types.toIntArray())
        }
        newsTips?.setOnClickListener {
            jumpToLatest(true)
        }
        addWelcomeMessages()
    }

    // 为每个指令注册一个回调，收到的数据转交给 callBack
    private inline fun <reified T> subscribe(roomId: String, callBack: ResultCallback<T>, vararg cmds: Int) {
        val callBacks = CopyOnWriteArrayList<(Any) -> Unit>()
        for (cmd in cmds) {
            val function: (Any) -> Unit = { callBack.onResult(it as T) }
            SocketManager.subscribe(roomId, cmd, T::class.java, function)
            callBacks.add(function)
        }
    }

    fun setChunk(chunk: BaseRefreshListFragment<*, *, *>) {
        this.chunk = chunk
    }

    private fun addMessage(message: LiveChatMessage) {
        if (message.text == null || TextUtils.isEmpty(message.text)) return
        messages.add(message)
        // 控制1000条，超出动态移除旧聊天内容
        if (messages.size > 1000) {
            messages.removeAt(0)
        }
        if (!autoScroll) {
            updateNewsTips(getNewsCount() + 1)
        }
        chunk?.finishRefreshing()
        scrollToLatest()
    }

    fun onMessageEvent(messageEvent: ChatMessageEvent) {
        messageEvent.sb?.let {
            addMessage(LiveChatMessage(it))
        }
        messageEvent.message?.let {
            addMessage(LiveChatMessage(ChatSpanBuilder.warningSpan(it)))
        }
    }

    private fun loadLineSpace() {
        val space = CacheHelper.get<Any>("hasLineSpace") as Int
        lineSpace = if (space > 0) space else 0
    }

    private fun jumpToLatest(scroll: Boolean) {
        updateNewsTips(0)
        autoScroll = true
        if (scroll) {
            layoutManager.scrollToPosition(layoutManager.itemCount - 1)
        }
    }

    fun scrollToLatest() {
        if (autoScroll) {
            layoutManager.scrollToPosition(layoutManager.itemCount - 1)
        }
    }

    private fun updateNewsTips(count: Int) {
        if (count > 0) {
            newsTips?.visibility = View.VISIBLE
        } else {
            newsTips?.visibility = View.GONE
        }
        newsTips?.text = ResUtils.getString(R.string.xinxiaoxi_shuzi, count)
        newsTips?.tag = count
    }

    fun setListHeight(height: Int) {
        val params = listView.layoutParams
        if (params.height == height) return
        params.height = height
        listView.layoutParams = params
        jumpToLatest(true)
    }

    private fun getNewsCount(): Int = newsTips?.tag as? Int ?: 0

    private fun isAtBottom(): Boolean {
        return layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1
    }

    override fun onStateChanged(newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            autoScroll = isAtBottom()
            if (autoScroll) {
                jumpToLatest(false)
            } else {
                updateNewsTips(getNewsCount())
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            autoScroll = false
        }
    }

    private fun addWelcomeMessages() {
        addMessage(LiveChatMessage(ChatSpanBuilder.broadcastSpan(ResUtils.getString(R.string.zifuchuan_shiyigejiankang_hexiedezhibopingtai, ResUtils.getString(R.string.app_name)))))
        addMessage(LiveChatMessage(ChatSpanBuilder.broadcastSpan(ResUtils.getString(R.string.chongzhiyoudali_kuailaihezhuboyiqihai))))
        if (!UserManager.isLoggedIn()) {
            addMessage(LiveChatMessage(ChatSpanBuilder.loginHintSpan()))
        }
    }

    fun bindMessage(message: TextView, bean: LiveChatMessage, position: Int) {
        message.text = bean.text
    }

    fun release() {
        chunk = null
        ChatMonitor.clear(roomId)
    }
}
