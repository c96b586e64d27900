/*
 * Listens to a room's socket gift messages and passes combo gifts to a LiveComboView. setToken
 * subscribes one lambda per message type and records it in subscribers. onDestroy2 hands those
 * same lambdas back to unsubscribe, so nothing is removed unless setToken ran first. Each message
 * is looked up in GiftManager and, if it qualifies, added to the view once or as a run of numbered
 * steps.
 */
package com.cylaria.abroad.live.combo

import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.live.anim.AnimBuilder
import java.util.concurrent.CopyOnWriteArrayList

internal class ComboAnimTask(private val roomId: String, private val comboView: LiveComboView) : AnimBuilder() {

    /** The room subscriptions made by setToken, removed at destroy. */
    private val subscribers = CopyOnWriteArrayList<((Any) -> Unit)>()

    /**
     * Message types subscribed to and later unsubscribed from; both are subscribed with
     * GiftMessage as the payload class.
     */
    private val giftMessageTypes = intArrayOf(3, 28)

    override fun setToken(token: String) {
        super.setToken(token)
        val handleGiftMsg = object : ResultCallback<GiftMessage> {
            override fun onResult(data: GiftMessage?) {
                if (data == null) {
                    return
                }
                val gift = GiftManager.findGiftById(data.giftId)
                // Only gifts with the lowest type bit set are shown as combos
                if (gift != null && (gift.giftType and 1) != 0 && !data.isHidden) {
                    if (data.autoCombo) {
                        playComboSteps(data)
                    } else {
                        comboView.addCombo(data)
                    }
                }
            }
        }
        subscribers.run {
            giftMessageTypes.forEach {
                // Storing this exact lambda lets onDestroy2 pass the same reference back to
                // unsubscribe.
                val subscriber: (Any) -> Unit = { handleGiftMsg.onResult(it as GiftMessage) }
                SocketManager.subscribe(roomId, it, GiftMessage::class.java, subscriber)
                add(subscriber)
            }
        }
    }

    override fun onDestroy2() {
        super.onDestroy2()
        subscribers.forEach { subscriber -> giftMessageTypes.forEach { SocketManager.unsubscribe(roomId, it, subscriber) } }
    }

    private fun playComboSteps(gift: GiftMessage) {
        // For hits = 3 this adds copies with hits 1, 2 and 3 in that order; hits below 1 adds
        // nothing.
        for (i in 1..gift.hits)  {
            comboView.addCombo(gift.copy().apply {
                hits = i
            })
        }
    }
}
