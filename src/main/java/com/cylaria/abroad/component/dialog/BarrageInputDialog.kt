/*
 * Runs a bottom input dialog for room chat: the user types text, optionally with an @mention span,
 * and a SendListener turns it into a room socket message, with an optional barrage flag.
 * setupViews wires the input and shows the keyboard. For user rooms it also subscribes once to
 * barrage config pushes and requests barrage info, and both feed the input hint. Two PhraseAdapter
 * lists offer quick phrases: a horizontal strip whose fourth slot opens a flex grid sized to the
 * keyboard height, with firstShow tracking which of keyboard and grid is up. A layout listener on
 * the input row reports keyboard height to the DismissListener and dismisses the dialog when the
 * row drops back near the screen bottom.
 */
package com.cylaria.abroad.component.dialog

import android.annotation.SuppressLint
import android.databinding.ViewDataBinding
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.binding.AbstractDanmakuInputBinding
import com.cylaria.abroad.component.binding.AbstractDividerTextBinding
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.model.UserInfo
import com.cylaria.abroad.component.event.BooleanFlag
import com.cylaria.abroad.component.event.CallUserMarker
import com.cylaria.abroad.component.manager.ChatFilter
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.KeyboardUtils
import com.cylaria.abroad.component.utils.createIntRequest
import com.cylaria.abroad.component.utils.createRequest
import com.cylaria.abroad.component.utils.send
import com.cylaria.abroad.component.widget.LinearSpacingDecoration
import com.cylaria.abroad.component.widget.SimpleTextWatcher
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.thenRun
import com.cylaria.abroad.dongbysdk.utils.withDelay
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.welraro.sdk.device.DisplayUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.annotations.SerializedName
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.CopyOnWriteArrayList

/**
 * showForUser, showForGame or showWithSender must be used to show it, since setupViews reads the
 * sender, room, provider and flags they store.
 */
class BarrageInputDialog : BaseBottomDialog<AbstractDanmakuInputBinding>(), View.OnClickListener, View.OnLayoutChangeListener {
    /**
     * Read once at construction; onLayoutChange measures the input row's distance from this bottom
     * edge.
     */
    private val screenHeight = DisplayUtils.getScreenHeight()
    /**
     * Becomes true once the input row is seen lifted by the keyboard; only after that can a drop
     * back dismiss the dialog.
     */
    private var keyboardShown = false
    private var dismissListener: DismissListener? = null
    private var sender: SendListener? = null
    /**
     * Set only by showForGame; makes a successful send on the RoomSender path close the dialog.
     */
    private var sendToHandler = false
    /**
     * Remain type from BarrageConfig; picks which hint setHintForBarrageType shows.
     */
    private var barrageType2 = 0
    private var remainTime = 0
    private var barragePrice = 100
    private var hasDanmaku = false
    /**
     * True while the phrase grid is closed; onFirstShowInit sets it false and a touch on the input
     * sets it back.
     */
    private var firstShow = true
    private var phraseProvider: PhraseProvider? = null
    private var roomId = ""
    private var userInfo: UserInfo? = null
    /**
     * Guards the one-time EventBus registration and config subscription in setupViews for this
     * instance.
     */
    private var dataLoaded = false

    interface SendDoneCallback {
        fun onSendDone()
    }

    /**
     * Barrage settings filled by Gson from socket pushes; the setters are private, so only
     * deserialization sets them.
     */
    class BarrageConfig {
        @SerializedName("remain_type")
        var remainType: Int = 0
            private set

        @SerializedName("remain_time")
        var remainTime: Int = 0
            private set

        @SerializedName("barrage_price")
        var barragePrice: Int = 100
            private set
    }

    /**
     * onKeyboardHeight gets the input row's top when the keyboard is seen, and -1 on dismiss.
     */
    interface DismissListener {
        fun onKeyboardHeight(height: Int)
    }

    interface SendListener {
        fun onSend(at: String, data: String, isBarrage: Boolean)
    }

    /**
     * Quick-phrase list bound to a given RecyclerView in one of three modes: flex grid
     * (isFlexLayout), vertical compact list (isCompact) or the default horizontal strip. The same
     * flags decide the slicing in setPhrases, the styling in onBindItem and the click handling.
     */
    class PhraseAdapter(
        private val listView: RecyclerView,
        private val isFlexLayout: Boolean = false,
        private val isCompact: Boolean = false,
        private var callback: SendDoneCallback? = null,
        private val itemClick: (String) -> Unit
    ) : BaseRefreshListFragment<ViewDataBinding, String?, AbstractDividerTextBinding>() {

        /**
         * Builds the list at once and starts it empty, so callers fill it later with setPhrases.
         */
        init {
            initView()
            setPhrases(null)
        }

        override fun getRecyclerView(): RecyclerView {
            return listView
        }

        override fun ensureLinearLayoutManager() {
            if (isFlexLayout) {
                val layoutManager = FlexboxLayoutManager(listView.context)
                layoutManager.flexDirection = FlexDirection.ROW
                layoutManager.justifyContent = JustifyContent.FLEX_START
                listView.layoutManager = layoutManager
            } else {
                if (isCompact) {
                    listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                } else {
                    listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // Only the horizontal strip gets spacing between items.
                    listView.addItemDecoration(LinearSpacingDecoration(10f, 1))
                }
            }
            listView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }

        override fun createViewHolder(parent: ViewGroup?, viewType: Int): BindingViewHolder<AbstractDividerTextBinding> {
            return BindingViewHolder.createHolder(parent?.context, R.layout.item_useful_phrase_input_dialog, parent)
        }

        override fun onBindItem(holder: BindingViewHolder<AbstractDividerTextBinding>, item: String?, position: Int, payloads: List<Any>) {
            holder.binding?.text?.text = item
            if (isFlexLayout) {
                holder.binding?.text?.let { textView ->
                    textView.setBackgroundResource(R.drawable.c_fill_efefef_b2b9c2_16dp_selector)
                    (textView.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                        layoutParams.height = dpToPx(32)
                        layoutParams.marginStart = dpToPx(10)
                        layoutParams.topMargin = dpToPx(20)
                    }
                }
                // A trailing '~' or full-width '！' gets a smaller end padding than other text: 14
                // or 10 dp instead of 15 here, and 9 or 5 dp instead of 10 in the strip below.
                val lastChar = item?.last()
                if (lastChar == '~') {
                    holder.binding?.text?.setPadding(dpToPx(15), 0, dpToPx(14), 0)
                } else {
                    if (lastChar == '！') {
                        holder.binding?.text?.setPadding(dpToPx(15), 0, dpToPx(10), 0)
                    } else {
                        holder.binding?.text?.setPadding(dpToPx(15), 0, dpToPx(15), 0)
                    }
                }
            } else {
                if (isCompact) {
                    // The first and middle rows show the divider and use the top-rounded or plain
                    // background; the last row uses the bottom background and the compact rows are
                    // fixed at 160 by 44 dp.
                    holder.binding?.text?.let { textView ->
                        if (position == 0) {
                            holder.binding?.divider?.visibility = View.VISIBLE
                            textView.setBackgroundResource(R.drawable.c_fill_f2ffffff_f2dbdbdb_tlr_selector)
                        } else if (position == items.size - 1) {
                            textView.setBackgroundResource(R.drawable.c_fill_f2ffffff_f2dbdbdb_blr_selector)
                        } else {
                            holder.binding?.divider?.visibility = View.VISIBLE
                            textView.setBackgroundResource(R.drawable.c_fill_f2ffffff_f2dbdbdb_selector)
                        }
                        (textView.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                            layoutParams.height = dpToPx(44)
                            layoutParams.width = dpToPx(160)
                        }
                        textView.textSize = 17f
                    }
                } else {
                    val lastChar = item?.last()
                    if (lastChar == '~') {
                        holder.binding?.text?.setPadding(dpToPx(10), 0, dpToPx(9), 0)
                    } else {
                        if (lastChar == '！') {
                            holder.binding?.text?.setPadding(dpToPx(10), 0, dpToPx(5), 0)
                        } else {
                            holder.binding?.text?.setPadding(dpToPx(10), 0, dpToPx(10), 0)
                        }
                    }
                    // Slot 3 of the strip holds the label added by setPhrases, so it gets its own
                    // color here and its own handling in onItemClicked.
                    if (position == 3) {
                        holder.binding?.text?.setTextColor(Color.parseColor("#149eff"))
                    }
                }
            }
        }

        override fun onItemClicked(holder: BindingViewHolder<AbstractDividerTextBinding>, position: Int) {
            // Only the strip's slot 3 opens the grid through callback; every other tap sends the
            // phrase text, with a null item sent as an empty string.
            if (isFlexLayout || isCompact || position != 3) {
                itemClick.invoke(items[position] ?: "")
            } else {
                callback?.onSendDone()
            }
        }

        /**
         * Replaces all items, and null gives an empty list. Example with six phrases: flex keeps
         * indices 3 to 5, compact keeps the first five, and the strip keeps the first three plus a
         * fixed label in slot 3. With three or fewer phrases the strip shows them all and adds no
         * label.
         */
        fun setPhrases(phrases: ArrayList<String>?) {
            items.clear()
            val usePhrases = mutableListOf<String>()
            phrases?.also { data ->
                if (isFlexLayout) {
                    if (data.size > 3) {
                        for (index in 3 until data.size) {
                            usePhrases.add(data[index])
                        }
                    }
                } else if (isCompact) {
                    if (data.size > 5) {
                        for (index in 0 until 5) {
                            usePhrases.add(data[index])
                        }
                    } else {
                        usePhrases.addAll(data)
                    }
                } else {
                    if (data.size >= 4) {
                        usePhrases.addAll(data.subList(0, 3))
                        usePhrases.add("更多")
                    } else {
                        usePhrases.addAll(data)
                    }
                }
            }
            items.addAll(usePhrases)
            notifyDataChanged()
        }
    }

    /**
     * Sends chat to the room socket for roomId; a null roomId makes onSend do nothing.
     */
    class RoomSender(private val handler: String? = null, private val roomId: String?) : SendListener {
        override fun onSend(at: String, data: String, isBarrage: Boolean) {
            roomId?.let { id ->
                val socket = SocketManager.getRoomSocket(id)
                // A missing or disconnected socket is reported with a BooleanFlag event, and this
                // check runs before the empty-text test.
                if (socket == null || !socket.isSocketConnected()) {
                    EventBus.getDefault().post(BooleanFlag())
                    return
                }
                if (data.isEmpty()) {
                    return
                }
                AnalyticsEvents.recordEvent(WelraroApplication.getInstance(), "live_talk")
                // Content passes through ChatFilter.maskSensitiveWords while at_content goes as
                // given; barrage_type is added only for barrage sends, and the handler only when
                // one was given.
                val builder = RequestParams.create()
                    .addIntParam("uid", 0)
                    .addStringParam("at_content", at)
                    .addStringParam("content", ChatFilter.maskSensitiveWords(data))
                    .addStringParam("target", "*")
                if (isBarrage) {
                    builder.addIntParam("barrage_type", 1)
                }
                handler?.let {
                    builder.setHandler(it)
                }
                SocketSender.send(id, ".send", builder)
            }
        }
    }

    interface PhraseProvider {
        fun getPhrases(): ArrayList<String>?
    }

    class DefaultPhraseProvider : PhraseProvider {
        override fun getPhrases(): ArrayList<String>? {
            return SessionBean.getSessionBeanOrNew()?.usefulPhrase
        }
    }

    class GamePhraseProvider : PhraseProvider {
        override fun getPhrases(): ArrayList<String>? {
            return SessionBean.getSessionBeanOrNew()?.usefulPhraseOfGame
        }
    }

    /**
     * Fired by the strip's slot 3; opens the phrase grid.
     */
    private val sendDoneCallback = object : SendDoneCallback {
        override fun onSendDone() {
            onFirstShowInit()
        }
    }
    /**
     * Flex grid in listView2, filled only when the grid opens. Both adapters send phrases with no
     * mention and no barrage flag.
     */
    private val secondPhraseAdapter by lazy {
        PhraseAdapter(binding.listView2, true, false, null) {
            sender?.onSend("", it, false)
        }
    }
    private val phraseAdapter by lazy {
        PhraseAdapter(binding.listView, false, false, sendDoneCallback) {
            sender?.onSend("", it, false)
        }
    }
    /**
     * Runs the length check on each edit only for its toast; the result is ignored here.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(text: Editable?) {
            isWithinLimit()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_input

    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        // Starts with the grid collapsed and the spacer taking the free space.
        resetSpaceWeight()
        binding.sendButton.setOnClickListener(this)
        binding.mentionInput.apply {
            // Removing before adding keeps a single watcher and layout listener if setupViews runs
            // again.
            removeTextChangedListener(textWatcher)
            addTextChangedListener(textWatcher)
            // When the grid is open, a touch pins the spacer, brings the keyboard back and
            // collapses the grid, then restores the spacer weight after 200 ms. Returning false
            // lets the field handle the touch as usual.
            setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (!firstShow) {//已经初始化了宫格，触摸会导致进来输入法
                        firstShow = true
                        fixSpaceHeight()
                        hideKeyboardAndCollapse()
                        expandSpaceWeightDelayed()
                    }
                    return false
                }
            })
        }
        keyboardShown = false
        firstShow = true
        binding.root.visibility = View.VISIBLE
        binding.root.setOnClickListener {
            dismissWithAnimation()
        }
        binding.sendButton.isEnabled = true
        binding.inputParent.removeOnLayoutChangeListener(this)
        binding.inputParent.addOnLayoutChangeListener(this)
        binding.mentionInput.apply {
            isEnabled = true
            isSaveEnabled = false
            setHint(R.string.genzhuboshuodianshenmeba)
        }
        // A preset user becomes a single leading mention span.
        userInfo?.let {
            binding.mentionInput.removeMentionSpans()
            binding.mentionInput.insertMention("@", it.nickName)
        }
        binding.mentionInput.requestFocus()
        // Resize mode makes the window shrink for the keyboard, which moves inputParent and drives
        // onLayoutChange.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Posted so the keyboard is requested after the field is attached and focused.
        binding.mentionInput.post {
            KeyboardUtils.showKeyboard(binding.mentionInput)
        }
        phraseProvider?.let {
            phraseAdapter.setPhrases(it.getPhrases())
        }
        if (hasDanmaku) {
            binding.danmakuSwitch.visibility = View.VISIBLE
            // Runs once per instance: it registers for CallUserMarker and subscribes each type of
            // the request to BarrageConfig pushes, which update the barrage fields and the hint.
            if (!dataLoaded) {
                dataLoaded = true
                registerEventBus()
                createIntRequest(roomId, 79).let { request ->
                    request.roomId?.let {
                        val callBack = object : ResultCallback<BarrageConfig> {
                            override fun onResult(bean: BarrageConfig?) {
                                bean?.let {
                                    barrageType2 = it.remainType
                                    remainTime = it.remainTime
                                    barragePrice = it.barragePrice
                                    updateDanmakuHint()
                                }
                            }
                        }
                        val types = request.types.toIntArray()
                        val callBacks = CopyOnWriteArrayList<Function1<Any, Unit>>()
                        for (type in types) {
                            val functionCallBack = { data: Any -> callBack.onResult(data as BarrageConfig) }
                            SocketManager.subscribe(it, type, BarrageConfig::class.java, functionCallBack)
                            callBacks.add(functionCallBack)
                        }
                    }
                }
            }
            // Refreshes the hint from the current fields now, then asks the server for barrage
            // info again.
            updateDanmakuHint()
            loadBarrageInfo()
        }
    }

    /**
     * Sets the hint from the current switch state and installs a listener so later toggles swap
     * it.
     */
    private fun updateDanmakuHint() {
        binding.danmakuSwitch.run {
            if (isChecked) {
                setHintForBarrageType()
            } else {
                binding.mentionInput.setHint(R.string.genzhuboshuodianshenmeba)
            }
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    setHintForBarrageType()
                } else {
                    binding.mentionInput.setHint(R.string.genzhuboshuodianshenmeba)
                }
            }
        }
    }

    /**
     * Type 0 formats barragePrice, and types 1 and 2 format remainTime into different strings; any
     * other value leaves the hint unchanged.
     */
    private fun setHintForBarrageType() {
        when (barrageType2) {
            0 -> {
                binding.mentionInput.hint = ResUtils.getString(R.string._d_xingbimeitiao_xian30zinei, barragePrice)
            }
            1 -> {
                binding.mentionInput.hint = ResUtils.getString(R.string.shengyu_d_tiaomianfeidanmu, remainTime)
            }
            2 -> {
                binding.mentionInput.hint = ResUtils.getString(R.string.mianfeidanmu_d_tian, remainTime)
            }
        }
    }

    private fun loadBarrageInfo() {
        val request = ".barrageInfo".createRequest {}
        send(request, roomId)
    }

    /**
     * Each CallUserMarker event re-requests barrage info; events arrive only after
     * registerEventBus in setupViews.
     */
    @Subscribe
    fun receiveEvent(event: CallUserMarker) {
        loadBarrageInfo()
    }

    /**
     * Reports -1 so the listener knows the keyboard height no longer applies.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        binding.inputParent.removeOnLayoutChangeListener(this)
        dismissListener?.onKeyboardHeight(-1)
        super.onDismiss(dialog)
    }

    /**
     * Counts default-charset bytes (UTF-8 in Kotlin) of the whole text minus the mention span.
     * Over the VIP capacity it toasts and returns false; otherwise it returns true only when some
     * content remains. Example: capacity 90 with a 12-byte mention and 110 bytes in all gives 98,
     * so the result is false and the toast shows 90 / 3 = 30.
     */
    private fun isWithinLimit(): Boolean {
        val mention = binding.mentionInput.spanText
        val mentionBytes = mention.toByteArray().count()
        val content = binding.mentionInput.text.toString()
        val contentBytes = content.toByteArray().count() - mentionBytes
        if (contentBytes > UserManager.getVipCapacity()) {
            ToastUtils.showToast(ResUtils.getString(R.string.fayanshangxianshi_shuzi_zio_qinchanghuaduanshuoba_, UserManager.getVipTitle(), UserManager.getVipCapacity() / 3))
            return false
        }
        return contentBytes > 0
    }

    /**
     * User-room mode: preset mention, barrage switch shown, general phrases and a sender without a
     * handler.
     */
    fun showForUser(roomId: String, listener: DismissListener, user: UserInfo?) {
        this.userInfo = user
        this.roomId = roomId
        this.hasDanmaku = true
        phraseProvider = DefaultPhraseProvider()
        showWithSender(RoomSender(null, roomId), listener)
    }

    /**
     * Game mode: no mention, no barrage, game phrases and a handler on each request; successful
     * sends also close the dialog.
     */
    fun showForGame(roomId: String, listener: DismissListener, handler: String?) {
        this.userInfo = null
        this.roomId = roomId
        this.sendToHandler = true
        this.hasDanmaku = false
        phraseProvider = GamePhraseProvider()
        showWithSender(RoomSender(handler, roomId), listener)
    }

    fun showWithSender(sender: SendListener, listener: DismissListener? = null) {
        dismissListener = listener
        this.sender = sender
        super.showInCurrentActivity()
    }

    override fun onClick(v: View) {
        if (v == binding.sendButton) {
            // Only a RoomSender gets the trim check, the length check and mention handling; other
            // senders get the trimmed text directly.
            if (sender is RoomSender) {
                val text = binding.mentionInput.text
                if (text.trim().isNotEmpty()) {
                    if (isWithinLimit()) {
                        val at = binding.mentionInput.spanText
                        //拿内容的时候，去掉at
                        val content = binding.mentionInput.text.toString().replace(at, "")
                        // The barrage flag follows the switch only when the dialog was opened with
                        // barrage enabled.
                        sender?.onSend(at, content, if (hasDanmaku) binding.danmakuSwitch.isChecked else false)
                        if (sendToHandler) {
                            dismissWithAnimation()
                        }
                        binding.mentionInput.setText("")

                        // The mention is put back after clearing so the next message keeps the
                        // same target; for example, span "@Anna" is reinserted as "@" plus "Anna".
                        if (at.startsWith("@")) {
                            var userName = at
                            userName = userName.substring(1)
                            binding.mentionInput.insertMention("@", userName.trim().toString())
                        }
                    }
                }
            } else {
                sender?.onSend("", binding.mentionInput.text.trim().toString(), false)
                binding.mentionInput.setText("")
            }
        }
    }

    /**
     * No dimming behind the dialog.
     */
    override fun getDimAmount() = 0f

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // bottomPoint is the distance from the row's top to the screen bottom. Example: on a 2000
        // px screen, a 100 px row at y 1200 gives 800 ≥ 200, so the keyboard counts as shown and
        // top is reported. Later, at y 1900, it gives 100 < 200, so the dialog dismisses.
        val rect = IntArray(2)
        v.getLocationOnScreen(rect)
        val bottomPoint = screenHeight - rect[1]
        if (keyboardShown && bottomPoint < v.height * 2) {
            dismiss()
        } else if (bottomPoint >= v.height * 2) {
            keyboardShown = true
            dismissListener?.onKeyboardHeight(top)
        }
    }

    /**
     * Opens the grid once per firstShow cycle: it fills the grid, pins the spacer, sizes the grid
     * to the keyboard while hiding the keyboard, then frees the spacer after 200 ms.
     */
    private fun onFirstShowInit() {
        if (!firstShow) {
            return
        }
        phraseProvider?.let {
            secondPhraseAdapter.setPhrases(it.getPhrases())
        }
        firstShow = false
        fixSpaceHeight()
        adjustFlexHeight()
        expandSpaceWeightDelayed()
    }

    /**
     * Freezing the spacer at its current pixel height with weight 0 keeps the input row in place
     * while the keyboard and the grid swap.
     */
    private fun fixSpaceHeight() {
        val params = binding.space.layoutParams as LinearLayout.LayoutParams
        //固定位置
        params.height = binding.space.height
        params.weight = 0f
    }

    private fun expandSpaceWeightDelayed() {
        binding.mentionInput.postDelayed({
            val params = binding.space.layoutParams as LinearLayout.LayoutParams
            //撑开位置
            params.weight = 1f
        }, 200)
    }

    private fun adjustFlexHeight() {
        // Height is measured before the keyboard is hidden; afterwards it would read 0.
        val height = computeKeyboardHeight()
        KeyboardUtils.hideKeyboard(binding.mentionInput)
        binding.layoutFlex.layoutParams.height = height
    }

    /**
     * Shows the keyboard on the field and collapses the grid to zero height, the reverse of
     * adjustFlexHeight.
     */
    private fun hideKeyboardAndCollapse() {
        KeyboardUtils.showKeyboard(binding.mentionInput)
        // 获取焦点，确保弹出键盘
        binding.mentionInput.requestFocus()
        binding.layoutFlex.layoutParams.height = 0
    }

    private fun resetSpaceWeight() {
        val params = binding.space.layoutParams as LinearLayout.LayoutParams
        //撑开位置
        params.weight = 1f
        binding.layoutFlex.layoutParams.height = 0
    }

    /**
     * 计算键盘高度
     */
    private fun computeKeyboardHeight(): Int {
        // Keyboard height is the display height minus the visible frame's bottom, for example 2000
        // - 1200 = 800; a zero or negative result gives 0.
        val size = Point()
        val rect = Rect()
        activity?.windowManager?.defaultDisplay?.getSize(size)
        binding.inputParent.getWindowVisibleDisplayFrame(rect)
        val keyboardHeight = size.y - rect.bottom
        return if (keyboardHeight <= 0) {
            0
        } else {
            keyboardHeight
        }
    }

    /**
     * Hides the keyboard and dismisses after 1000 ms while the grid is closed, or at once when it
     * is open; the isAdded check skips dismiss if the fragment is already detached.
     */
    fun dismissWithAnimation() {
        val duration = if (firstShow) 1000 else 0
        KeyboardUtils.hideKeyboard(binding.mentionInput)
        getFrameworkHelper().withDelay(duration.toLong()).thenRun {
            if (isAdded) {
                dismiss()
            }
        }
    }
}
