/*
 * Plays car entrance SVGA animations for welcome messages in one room, one at a time. setToken
 * creates the parser and subscribes to the room's socket messages. Each welcome whose sender's car
 * is known becomes a CarAnimItem for playItem. playItem queues the item while `playing` is true;
 * otherwise it parses the car's animation URL, overlays a rendered welcome banner and starts the
 * view. The override a() clears playing, hides the view and plays the next queued item, so the
 * queue drains one item at a time. onDestroy2 removes the subscriptions and stops the view.
 */
package com.cylaria.abroad.live.bigAnim

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.cylaria.abroad.component.model.CarInfo
import com.cylaria.abroad.component.model.WelcomeMessage
import com.cylaria.abroad.component.manager.CarManager
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.live.R
import com.welraro.sdk.device.DisplayUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

class CarAnimPlayer(val imageView: SVGAImageView, private var roomId: String) :
    DataBindingHolder<android.databinding.ViewDataBinding>(), SVGACallback {

    /**
     * Set when a parse starts and cleared by a(), parse errors or a bad URL; while true, playItem
     * queues instead of parsing, so only one animation runs.
     */
    private var playing = false
    /**
     * Created in setToken only when a context exists; while it is null, playItem leaves playing
     * false, parses nothing and does not queue the item.
     */
    private var svgaParser: SVGAParser? = null

    /**
     * FIFO of waiting items; poll takes the oldest and returns null when the queue is empty.
     */
    private val queue = LinkedList<CarAnimItem>()

    /** The room subscriptions made by setToken, removed at destroy, and the message types they take. */
    private val callBacks = CopyOnWriteArrayList<(Any) -> Unit>()
    private val welcomeTypes = intArrayOf(2)

    init {
        imageView.callback = this
    }

    /**
     * Clears playing before polling so the recursive playItem parses the next item instead of
     * queuing it again.
     */
    override fun a() {
        playing = false
        imageView.visibility = View.GONE
        queue.poll()?.let { playItem(it) }
    }

    override fun b() {
        playing = true
    }

    /**
     * Shows the view again if it was hidden while frames are still advancing.
     */
    override fun onStep(frame: Int, percentage: Double) {
        playing = true
        if (imageView.visibility != View.VISIBLE) {
            imageView.visibility = View.VISIBLE
        }
    }

    override fun setToken(token: String) {
        super.setToken(token)
        context?.let {
            svgaParser = SVGAParser(it)
        }

        val callBack = object : ResultCallback<WelcomeMessage> {
            override fun onResult(welcomeMessage: WelcomeMessage?) {
                if (welcomeMessage != null) {
                    // Messages with no sender, or whose car id matches no car, are dropped.
                    CarManager.findCarById(welcomeMessage.sender?.carId)?.let { carBean ->
                        playItem(CarAnimItem(carBean, welcomeMessage))
                    }
                }
            }
        }
        // Subscribe the callback to every listed socket message type of this room
        for (type in welcomeTypes) {
            // The same lambda instance is stored in callBacks, so onDestroy2 can pass it to
            // unsubscribe.
            val function: (Any) -> Unit = { callBack.onResult(it as WelcomeMessage) }
            SocketManager.subscribe(roomId, type, WelcomeMessage::class.java, function)
            callBacks.add(function)
        }
    }


    fun playItem(bean: CarAnimItem) {
        // The view is shown before the queue check, so it is visible even when the item is only
        // queued.
        imageView.visibility = View.VISIBLE
        if (playing) {
            queue.add(bean)
        } else {
            playing = svgaParser != null
            try {
                svgaParser?.parse(URL(bean.carBean.animUrl), object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        buildCarSvg(bean.carBean, bean.bean) {
                            val drawable: Drawable = if (it == null) {
                                SVGADrawable(videoItem)
                            } else {
                                SVGADrawable(videoItem, it)
                            }
                            // Each car animation plays once, whatever loop value the car has.
                            imageView.loops = 1
                            imageView.setImageDrawable(drawable)
                            imageView.a()
                        }
                    }

                    override fun onError() {
                        // On a parse failure the slot is freed and the next queued item is tried,
                        // so one bad file does not stall the queue.
                        playing = false
                        queue.poll()?.let { playItem(it) }
                    }

                })
            } catch (e: MalformedURLException) {
                com.vise.log.a_2.a(e)
                // Only clears playing; queued items stay queued until a() or another playItem
                // call.
                playing = false
            }
        }
    }


    private fun buildCarSvg(
        car: CarInfo,
        welcome: WelcomeMessage,
        function: (SVGADynamicEntity?) -> Unit
    ) {
        // With a giftAnimId, the welcome banner bitmap fills that image key in the animation;
        // without one, the callback gets null and the plain animation plays.
        car.giftAnimId?.let { animId ->
            val bitmap = renderWelcomeBitmap(welcome)
            SVGADynamicEntity().run {
                setDynamicImage(bitmap, animId)
                function(this)
            }
            return
        }
        function(null)
    }


    /**
     * 绘制欢迎部分
     */
    private fun renderWelcomeBitmap(welcome: WelcomeMessage): Bitmap {
        // The TextView is never attached to a window; it is measured, laid out at a fixed 204x22
        // dp and captured from its drawing cache.
        val textView = TextView(imageView.context)
        textView.setTextColor(Color.WHITE)
        textView.textSize = 14f
        textView.compoundDrawablePadding = DisplayUtils.dpToPx(3f)
        // Senders who reached the wealth level get the high background and wider left padding (18
        // dp vs 9 dp).
        if (welcome.isWealthLevelReached()) {
            textView.setBackgroundResource(R.mipmap.ic_hight_welcome)
            textView.setPadding(DisplayUtils.dpToPx(18f), 0, 0, 0)
        } else {
            textView.setBackgroundResource(R.mipmap.ic_low_welcome)
            textView.setPadding(DisplayUtils.dpToPx(9f), 0, 0, 0)
        }
        // Without a sender the banner keeps its background but gets no text and no wealth icon.
        welcome.sender?.let { sender ->
            val wealthDrawable = UserManager.getWealthDrawable(sender.wealthLevel)
            wealthDrawable.setBounds(
                0,
                0,
                DisplayUtils.dpToPx(35f),
                DisplayUtils.dpToPx(13f)
            )
            textView.setCompoundDrawables(wealthDrawable, null, null, null)
            // Only the truncated nickname gets the accent colour; the welcome text keeps the white
            // set above.
            textView.text = SpanUtils().append(truncateNickname(sender.nickName))
                .setForegroundColor(ResUtils.getColor2(R.color.color_feed2d))
                .append(welcome.welcomeText)
                .create()
        }
        textView.measure(0, 0)
        textView.layout(
            0,
            0,
            DisplayUtils.dpToPx(204f),
            DisplayUtils.dpToPx(22f)
        )
        textView.isDrawingCacheEnabled = true
        return textView.getDrawingCache(true)
    }

    /**
     * 昵称超过5位的后面拼接三个.
     */
    private fun truncateNickname(s: String): String {
        // For example, "abcdefgh" becomes "abcde..." while "abcde" stays unchanged.
        return (if (s.length > 5) s.substring(0, 5) else s) + if (s.length > 5) "..." else ""
    }


    override fun onDestroy2() {
        super.onDestroy2()
        // Tries every stored function against every listed type, so each subscription made in
        // setToken is removed.
        callBacks.forEach { callBack -> welcomeTypes.forEach { SocketManager.unsubscribe(roomId, it, callBack) } }
        imageView.stopAnimation(true)
    }

    class CarAnimItem(val carBean: CarInfo, val bean: WelcomeMessage) {

    }

}
