/*
 * Shows the session's saved phrases as a compact list in a popup placed relative to an anchor
 * view; tapping a phrase sends it straight to the room given by roomId.
 */
package com.cylaria.abroad.component.dialog

import android.view.View
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.binding.RecyclerBindingBase
import com.cylaria.abroad.component.dialog.BarrageInputDialog.PhraseAdapter
import com.cylaria.abroad.component.dialog.BarrageInputDialog.RoomSender
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.dongbysdk.utils.dpToPx

class UsefulPhraseDialog(val roomId: String) : BasePopupWindow<RecyclerBindingBase>() {

    override fun getLayoutId(): Int = R.layout.dialog_useful_phrase_vertical

    override fun onPopupShown() {
        phraseMenu.setPhrases(SessionBean.getSessionBeanOrNew()?.usefulPhrase)
    }
    /**
     * Built on first use, after the binding exists; onPopupShown refreshes its items each time the
     * popup appears.
     */
    private val phraseMenu: PhraseAdapter by lazy {
        PhraseAdapter(binding.listView, isCompact = true, itemClick = { content ->
            RoomSender(roomId = roomId).onSend("", content, false)
        })
    }


    override fun showAtAnchor(anchor: View) {
        val phrase = SessionBean.getSessionBeanOrNew()?.usefulPhrase
        // With no phrases, the popup is not shown at all.
        if (phrase.isNullOrEmpty()) {
            return
        }
        // one item height per phrase, at most five
        var height = 0
        // The height is 44dp per phrase, capped at five rows: three phrases give 132dp, and eight
        // give 220dp.
        for (i in 1..(if (phrase.size > 5) 5 else phrase.size)) {
            height += dpToPx(44)
        }
        setPopupHeight(height)
        setHeight(height)
        super.showAtAnchorOffset(
            anchor,
            -anchor.width / 2 + popupWidth / 2,
            dpToPx(-10)
        )
    }
}
