/*
 * Plays gift SVGA animations in one room, one at a time. The gifts come from socket gift messages
 * and from ResultHolder events passed to onMessage. Both sources go through enqueueGift, which
 * drops gifts without an animation URL, and then to registerPage. registerPage queues the item
 * while `playing` is true; otherwise it parses the URL, loads the gift image, adds the sender
 * text, sets the loop count and starts the view. The override a() clears playing, hides the view
 * and plays the next queued item. A Message with what 486 stores a gift id in the companion, so
 * the next socket gift with that id plays even when hidden.
 */
package com.cylaria.abroad.live.bigAnim

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Message
import android.text.TextPaint
import android.view.View
import com.cylaria.abroad.component.model.GiftInfo
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.component.event.ResultHolder
import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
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

class GiftAnimPlayer(val imageView: SVGAImageView, private var roomId: String) :
    DataBindingHolder<android.databinding.ViewDataBinding>(), SVGACallback {

    companion object {
        // Gift id from message 486; its next animation is played even when flagged as skipped
        private var messageArg = -1
    }


    /**
     * While true, registerPage queues instead of parsing; a(), parse errors and a bad URL clear
     * it.
     */
    private var playing = false
    /**
     * Null until setToken finds a context; while it is null, registerPage neither parses nor
     * queues the item.
     */
    private var svgaParser: SVGAParser? = null

    private val queue = LinkedList<GiftAnimItem>()

    /** The room subscriptions made by setToken, removed at destroy, and the message types they take. */
    private val callBacks = CopyOnWriteArrayList<(Any) -> Unit>()
    private val giftTypes = intArrayOf(3, 28)

    init {
        imageView.callback = this
    }


    override fun a() {
        playing = false
        imageView.visibility = View.GONE
        // playing is cleared first so the recursive registerPage parses the next item instead of
        // queuing it again.
        queue.poll()?.let { registerPage(it) }
    }

    override fun b() {
        playing = true
    }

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

        val callBack = object : ResultCallback<GiftMessage> {
            override fun onResult(giftInfo: GiftMessage?) {
                // A gift whose id matches the stored one consumes it and plays even if isHidden;
                // otherwise null or hidden messages are ignored.
                if (giftInfo != null && giftInfo.giftId == messageArg) {
                    messageArg = -1
                } else if (giftInfo == null || giftInfo.isHidden) {
                    return
                }
                enqueueGift(
                    GiftManager.findGiftById(giftInfo.giftId),
                    giftInfo.sender?.nickName,
                    giftInfo.giftCount
                )
            }
        }
        // Subscribe the callback to every listed socket message type of this room
        // Types 3 and 28 are both read as GiftMessage and handled by the same callback.
        for (type in giftTypes) {
            // The same lambda instance is stored so onDestroy2 can unsubscribe it.
            val function: (Any) -> Unit = { callBack.onResult(it as GiftMessage) }
            SocketManager.subscribe(roomId, type, GiftMessage::class.java, function)
            callBacks.add(function)
        }
    }

    fun registerPage(bean: GiftAnimItem) {
        // Unlike the car player, the view is not shown here; onStep shows it once frames advance.
        if (playing) {
            queue.add(bean)
        } else {
            playing = svgaParser != null
            try {
                svgaParser?.parse(URL(bean.giftBean.animUrl), object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        loadGiftBitmap(bean.giftBean) {
                            val entity = buildGiftText(it, bean.giftBean, bean.nickname)
                            val drawable: Drawable = if (entity == null) {
                                SVGADrawable(videoItem)
                            } else {
                                SVGADrawable(videoItem, entity)
                            }
                            // For example, animLoop 2 and count 3 give 6 loops; a product of 0
                            // falls back to a single play.
                            val loopTimes = bean.giftBean.animLoop * bean.count
                            imageView.loops = if (loopTimes == 0) 1 else loopTimes
                            imageView.setImageDrawable(drawable)
                            imageView.a()
                        }

                    }

                    override fun onError() {
                        playing = false
                        // A failed parse frees the slot and moves on to the next queued gift.
                        queue.poll()?.let { registerPage(it) }
                    }

                })
            } catch (e: MalformedURLException) {
                com.vise.log.a_2.a(e)
                // Only clears playing; queued gifts wait for the next registerPage or a() call.
                playing = false
            }
        }
    }


    override fun onMessage(message: Any): Boolean {
        if (message is Message) {
            if (message.what == 486) {
                // Only arg1 is kept, and every message is still passed to the superclass.
                messageArg = message.arg1
            }
        } else if (message is ResultHolder) {
            val result = message.result
            // Events without an animId are ignored; the others play once, labelled with the
            // receiver's nickname.
            result.animId?.let {
                val info = GiftManager.findGiftByKey(it)
                enqueueGift(info, result.receiver?.nickName, 1)
            }
        }

        return super.onMessage(message)
    }


    private fun enqueueGift(gift: GiftInfo?, nickname: String?, count: Int) {
        // Unknown gifts and gifts with an empty animation URL never reach the queue.
        if (gift != null && gift.animUrl.isNotEmpty()) {
            registerPage(GiftAnimItem(gift, nickname, count))
        }
    }

    private fun loadGiftBitmap(
        info: GiftInfo,
        next: (SVGADynamicEntity?) -> Unit
    ) {
        // When there is no giftAnimId, or the image loads as a null bitmap, next gets null and the
        // animation plays without the gift image.
        info.giftAnimId?.let { giftAnimId ->
            GlideUtils.loadBitmap(info.giftImage) {
                var ca: SVGADynamicEntity? = null
                it?.let { bitmap ->
                    ca = SVGADynamicEntity()
                    ca?.setDynamicImage(bitmap, giftAnimId)
                }
                next(ca)
            }
            return
        }
        next(null)
    }

    /**
     * 绘制礼物文字部分
     */
    private fun buildGiftText(
        svg: SVGADynamicEntity?,
        gift: GiftInfo,
        nickname: String?
    ): SVGADynamicEntity? {
        // If the gift has no textStyle or there is no nickname, svg is returned unchanged.
        gift.textStyle?.let { style ->
            nickname?.let { name ->
                val canvas: SVGADynamicEntity = svg ?: SVGADynamicEntity()
                // The style needs at least four "&"-separated parts, e.g. "name&FFFFFF&12&%s sent
                // %s" gives key "name", colour "#FFFFFF", 12 dp and the text "Alice sent Rose".
                val params = style.split("&")
                val textKey = params[0]
                val color = "#" + params[1]
                val size = Integer.valueOf(params[2])
                val format = params[3]
                val result =
                    String.format(
                        format,
                        if (name.length > 5) name.substring(0, 5) + "..." else name,
                        gift.giftName
                    )
                val paint = TextPaint()
                // The size from the style is in dp and is converted to pixels for the paint.
                paint.textSize = DisplayUtils.dpToPx(size.toFloat()).toFloat()
                paint.isFakeBoldText = true
                paint.isAntiAlias = true
                paint.color = Color.parseColor(color)
                canvas.setDynamicText(result, paint, textKey)
                return canvas
            }
        }
        return svg
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Every stored function is unsubscribed for every listed type, so both type subscriptions
        // made in setToken are removed.
        callBacks.forEach { callBack -> giftTypes.forEach { SocketManager.unsubscribe(roomId, it, callBack) } }
        imageView.stopAnimation(true)
    }

    /**
     * count multiplies the gift's loop value in registerPage; nickname may be null, which skips
     * the text layer.
     */
    class GiftAnimItem(val giftBean: GiftInfo, val nickname: String?, val count: Int) {

    }

}
