package com.cylaria.abroad.p2p.room.call

import android.support.v4.view.ViewCompat
import android.view.View
import android.view.ViewTreeObserver
import com.cylaria.abroad.dongbysdk.core.framework.callback.BasePage
import com.cylaria.abroad.dongbysdk.utils.toPixelsFloat

class PanelSlideAnimator(private val giftPanel: View,
                         private val followView: View,
                         private val tipsView: View?)
    : BasePage() {
    // 1 while showing, 2 while hidden
    private var panelState = 0
    init {
        giftPanel.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener{
            override fun onDraw() {
                followView.y = giftPanel.y - followView.height
                if (tipsView != null && tipsView.visibility == View.VISIBLE){
                    tipsView.y = giftPanel.y + tipsView.translationY
                }
            }
        })
    }

    override fun onMessage(any: Any): Boolean {
        if (any == "p2p.panel.show"){
            showPanel(300)
        }else if (any == "p2p.panel.hide"){
            hidePanel(300)
        }
        return false
    }

    private fun showPanel(dur:Int){
        if (panelState == 1)
            return;
        if (giftPanel.translationY != 0f){
            panelState = 1
            ViewCompat.animate(giftPanel)
                .translationY(0f)
                .setDuration(dur.toLong())
                .start()
        }
    }

    private fun hidePanel(dur:Int){
        if (panelState == 2)
            return;
        if (giftPanel.translationY == 0f){
            panelState = 2
            ViewCompat.animate(giftPanel)
                .translationY(225.toPixelsFloat())
                .setDuration(dur.toLong())
                .start()
        }
    }
}
