/*
 * Stateless helpers that bind game results and gifts to views and send a gift over the room
 * socket. bindGiftItem stores the GiftInfo in the icon's tag, and sendGiftFromView later reads it
 * back, so a view must be bound before it can send. The result helpers branch on the message's
 * gameType and do nothing when the response or its message is null.
 */
package com.cylaria.abroad.game.manager

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.component.model.GiftInfo
import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.game.R
import com.cylaria.abroad.game.model.GameResponse

object GameViewHelper {

    @JvmStatic
    fun bindGiftItem(giftIcon: ImageView, price: TextView, gift: GiftInfo?, priceSymbol: ImageView, gameResponse: GameResponse?) {
        // A null gift leaves every view untouched, including priceSymbol.
        if (gift == null) return
        // Read back by sendGiftFromView to know which gift to send.
        giftIcon.tag = gift
        GlideUtils.load(giftIcon, WelraroApplication.getInstance(), gift.giftImage).setDefaultSize().start()
        price.text = gift.price.toString()
        bindResultIcon(priceSymbol, gameResponse)
    }

    @JvmStatic
    fun bindResultText(gameResponse: GameResponse?, titleView: TextView, contentView: TextView) {
        gameResponse?.message?.winMessage?.let { win ->
            titleView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(win.titleHtml, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(win.titleHtml)
            }
            contentView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(win.contentHtml, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(win.contentHtml)
            }
        }
    }

    @JvmStatic
    fun bindResultIcon(imageView: ImageView, gameResponse: GameResponse?) {
        gameResponse?.message?.let { data ->
            if (data.gameType == 1) {
                imageView.setImageResource(R.mipmap.ic_xb)
            } else {
                imageView.setImageResource(R.drawable.ic_gb)
            }
        }
    }

    @JvmStatic
    fun sendGiftFromView(roomId: String, view: View?) {
        // A null view, or a view whose tag is not a GiftInfo, sends nothing.
        val gift = view?.tag as? GiftInfo ?: return
        // Each call sends one unit of the gift, with the room ID as the recipient.
        SocketSender.send(
            roomId, ".sendGiftV2",
            RequestParams.factory.create()
                .addIntParam("gift_id", gift.giftId)
                .addIntParam("acount", 1)
                .addStringParam("session_id", UserManager.getCurrentUser().session)
                .addStringParam("touid", roomId)
        )
    }

    @JvmStatic
    fun fillGiftList(list: ArrayList<GiftInfo>, gameResponse: GameResponse?) {
        gameResponse?.message?.let { data ->
            val hotGifts = GiftManager.hotGifts
            // gameType 2 selects the combo gifts; every other type uses the hot list.
            val gifts = if (data.gameType == 2) {
                GiftManager.comboGifts
            } else {
                hotGifts
            }
            // Appends without clearing, so calling it twice on the same list duplicates entries.
            gifts.forEach { list.add(it) }
        }
    }
}
