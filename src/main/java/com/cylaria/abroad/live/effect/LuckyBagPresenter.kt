/*
 * Drives the lucky-bag widget of a live room: once the view is ready it subscribes to several
 * socket message types of the room and routes their payloads to chat text events, the progress
 * view, stored results and sendMessage2. The view keeps enabled and hidden flags that gate every
 * visibility change, so socket status (enabled) and OpenFlag events (hidden) together decide
 * whether anything shows. Callbacks share two pieces of state: the last progress (userPage), used
 * by the rank dialog, and the last RedPacketResult (seatInfo), shown when the
 * "endOfLuckyMoneySvga" message arrives.
 */
package com.cylaria.abroad.live.effect

import android.support.v4.app.FragmentActivity
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.event.OpenFlag
import com.cylaria.abroad.component.event.TextMessage
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.component.utils.createIntRequest
import com.cylaria.abroad.dongbysdk.core.framework.callback.ViewPresenter
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.opensource.svgaplayer.SVGAImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.CopyOnWriteArrayList

class LuckyBagPresenter (private val anchor: LiveRoomInfo, view: LuckyBagPresenter.LuckyBagView) : ViewPresenter<LuckyBagPresenter.LuckyBagView>(view) {
    /**
     * Both dialogs are built on the first .value access, and that same instance is reused
     * afterwards.
     */
    private val dialogProvider = lazy { LuckyMoneyResultDialog() }
    private val stateProvider = lazy { LuckyMoneyRankDialog() }
    /**
     * Last RedPacketResult from type 75; it stays null until one arrives, and onMessage passes it
     * to the result dialog as it is.
     */
    private var seatInfo: RedPacketResult? = null
    /**
     * Latest progress from type 76 or 77; an update whose progress is null resets this to null.
     */
    private var userPage: LuckyBagStatus.Progress? = null

    override fun onViewReady() {
        // render runs first so the view holds this presenter before any socket callback or click
        // can reach it.
        getView().render(this)
        subscribeRoomEvents()
        registerEventBus()
    }

    private fun subscribeRoomEvents() {
        val gift = createIntRequest(anchor.roomId, 78)
        // When createIntRequest gives a null roomId, no subscription is made for that type; the
        // same holds for every block below.
        gift.roomId?.let {
            subscribe(it, *gift.types.toIntArray(), callBack = object : ResultCallback<ChatMessage> {
                override fun onResult(result: ChatMessage?) {
                    if (result != null) {
                        // Type 78 text is posted unstyled, unlike the type 74 text below.
                        postEvent(TextMessage(result.msgContent))
                    }
                }
            })
        }
        createIntRequest(anchor.roomId, 76).also { request ->
            request.roomId?.let { roomId: String ->
                subscribe(roomId, *request.types.toIntArray(), callBack = object : ResultCallback<LuckyBagStatus> {
                    override fun onResult(result: LuckyBagStatus?) {
                        result?.let { status ->
                            userPage = status.progress?.also {
                                getView().showUserPage(it)
                                updateUserPage(it)
                            }
                            // setEnabled must come before setVisibility, which reads the enabled
                            // flag; with enabled=false all four views end up GONE whatever the
                            // argument.
                            getView().setEnabled(status.enabled)
                            getView().setVisibility(status.enabled)
                        }
                    }
                })
            }
        }
        // Type 77 carries the same LuckyBagStatus but only refreshes progress, leaving the enabled
        // flag and visibility untouched.
        createIntRequest(anchor.roomId, 77).also { request ->
            request.roomId?.let { roomId: String ->
                subscribe(roomId, *request.types.toIntArray(), callBack = object : ResultCallback<LuckyBagStatus> {
                    override fun onResult(result: LuckyBagStatus?) {
                        result?.let { status ->
                            userPage = status.progress?.also {
                                getView().showUserPage(it)
                                updateUserPage(it)
                            }
                        }
                    }
                })
            }
        }
        createIntRequest(anchor.roomId, 74).also { request ->
            request.roomId?.let { roomId: String ->
                subscribe(roomId, *request.types.toIntArray(), callBack = object : ResultCallback<ChatMessage> {
                    override fun onResult(result: ChatMessage?) {
                        result?.let { msgInfo ->
                            postEvent(TextMessage(msgInfo.msgContent.styleText()))
                        }
                    }
                })
            }
        }
        createIntRequest(anchor.roomId, 75).also { request ->
            request.roomId?.let { roomId: String ->
                subscribe(roomId, *request.types.toIntArray(), callBack = object : ResultCallback<RedPacketResult> {
                    override fun onResult(result: RedPacketResult?) {
                        result?.let { seatInfo ->
                            this@LuckyBagPresenter.seatInfo = seatInfo
                            updateSeatInfo(seatInfo)
                        }
                    }
                })
            }
        }
        createIntRequest(anchor.roomId, 81).also { request ->
            request.roomId?.let { roomId: String ->
                subscribe(roomId, *request.types.toIntArray(), callBack = object : ResultCallback<UserPageMessage> {
                    override fun onResult(result: UserPageMessage?) {
                        result?.let { userInfo ->
                            updateUsers(userInfo)
                        }
                    }
                })
            }
        }
    }

    // Registers the callback for each message type of the room
    private inline fun <reified T> subscribe(roomId: String, vararg types: Int, callBack: ResultCallback<T>) {
        val callBacks = CopyOnWriteArrayList<(Any) -> Unit>()
        for (type in types) {
            // T is reified, so this cast is checked at runtime and a payload of another class
            // throws ClassCastException.
            val function: (Any) -> Unit = { callBack.onResult(it as T) }
            // Each type gets its own wrapper, all sharing the one callBack, and T's class is
            // handed to SocketManager with it.
            SocketManager.subscribe(roomId, type, T::class.java, function)
            callBacks.add(function)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: OpenFlag) {
        // hidden must be set before setVisibility reads it: open=true hides all views, while
        // open=false shows them only if the feature is enabled.
        getView().setHidden(event.open)
        getView().setVisibility(!event.open)
    }

    /**
     * These three helpers pass their payload to sendMessage2 unchanged.
     */
    private fun updateUsers(it: UserPageMessage) {
        sendMessage2(it)
    }

    private fun updateSeatInfo(it: RedPacketResult) {
        sendMessage2(it)
    }

    private fun updateUserPage(it: LuckyBagStatus.Progress) {
        sendMessage2(it)
    }

    /**
     * Wraps the whole string in one foreground-colour span whose colour comes from
     * R.color.color_ffa907.
     */
    private fun String.styleText(): SpannableStringBuilder? {
        return SpanUtils()
                .append(this)
                .setForegroundColor(ResUtils.getColor2(R.color.color_ffa907)).create()
    }

    override fun onMessage(message: Any): Boolean {
        if (message == "endOfLuckyMoneySvga") {
            // seatInfo may still be null here, and the activity argument is null when context is
            // not a FragmentActivity.
            dialogProvider.value.showResult(seatInfo, context as? FragmentActivity)
        }
        // Delegates to super for every message, including the one handled above.
        return super.onMessage(message)
    }

    interface LuckyBagView: ViewPresenter.PresenterView<LuckyBagPresenter> {
        fun showUserPage(userPage: LuckyBagStatus.Progress)
        fun setEnabled(enabled: Boolean)
        fun setHidden(hidden: Boolean)
        fun setVisibility(visible: Boolean)
    }

    class LuckyBagViewImpl(private val icon: SVGAImageView,
                           private val blinkView: SVGAImageView,
                           private val progressText: TextView,
                           private val progress: ProgressBar): LuckyBagView {
        private var presenter: LuckyBagPresenter? = null
        /**
         * Both flags start false, so nothing is visible until a type 76 status enables the
         * feature.
         */
        private var enabled = false
        private var hidden = false

        override fun render(presenter: LuckyBagPresenter) {
            this.presenter = presenter
        }

        override fun reset() {
            setVisibility(false)
            // The click opens the rank dialog through requestUserPage; before render the presenter
            // is null and the click does nothing.
            icon.setOnClickListener {
                this.presenter?.requestUserPage()
            }

        }

        override fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        override fun setHidden(hidden: Boolean) {
            this.hidden = hidden
        }

        // Views stay gone unless the feature is enabled and not hidden
        override fun setVisibility(visible: Boolean) {
            val modifier: Int = if (visible) View.VISIBLE else View.GONE
            if (enabled && !hidden) {
                icon.visibility = modifier
                progress.visibility = modifier
                progressText.visibility = modifier
                blinkView.visibility = modifier
            } else {
                icon.visibility = View.GONE
                progress.visibility = View.GONE
                progressText.visibility = View.GONE
                blinkView.visibility = View.GONE

            }
        }

        override fun showUserPage(userPage: LuckyBagStatus.Progress) {
            // Compares against the bar's value before it is overwritten: with the bar at 3, an
            // update of 4 calls a(), while a repeated 4 or a 0 does not.
            if (userPage.progress > 0 && progress.progress != userPage.progress) {
                blinkView.a()
            }
            // Still subject to the enabled and hidden flags, so this may leave the views GONE.
            setVisibility(true)
            // max is set before progress because ProgressBar clamps progress to the current max;
            // with an old max of 5, an update of 8/10 would otherwise store 5.
            progress.max = userPage.max
            progress.progress = userPage.progress
            // Shows the value over the maximum, for example "4/10".
            progressText.text = "${userPage.progress}/${userPage.max}"
        }

    }

    private fun requestUserPage() {
        // userPage is null if no progress has arrived yet or if the last status had none.
        stateProvider.value.bindData(anchor.roomId, userPage)
    }
}
