/*
 * Shows a loading indicator whose two dots slide back and forth, driven by the game's start and
 * stop callbacks. attachTo inserts the inflated layout into a parent, and onStart shows it and
 * starts an endless slide for each dot. onStop cancels the slides, detaches the view and clears
 * every reference, so a later onStart finds no view and does nothing.
 */
package com.cylaria.abroad.game.wiget

import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cylaria.abroad.game.R
import com.cylaria.abroad.game.container.GameCallback
import com.welraro.sdk.device.DisplayUtils

class GameLoadingView(context: Context) : GameCallback {

    private var loadingView: View?
    private var redPoint: ImageView?
    private var yellowPoint: ImageView?
    private var parent: ViewGroup? = null
    var animator: ViewPropertyAnimatorCompat? = null

    init {
        loadingView = LayoutInflater.from(context).inflate(R.layout.layout_loading, null)
        redPoint = loadingView?.findViewById(R.id.redPoint)
        yellowPoint = loadingView?.findViewById(R.id.yellowPoint)
    }

    override fun onStart() {
        // Posting to the view's queue runs the work on the UI thread.
        loadingView?.post {
            loadingView?.visibility = View.VISIBLE
            slideTo(redPoint)
            slideTo(yellowPoint)
        }
    }

    override fun onStop() {
        loadingView?.post {
            // Each dot is cancelled through its own animate(), because the animator field holds
            // only the slide started most recently.
            redPoint?.animate()?.cancel()
            yellowPoint?.animate()?.cancel()
            animator?.apply {
                cancel()
            }
            parent?.removeView(loadingView)

            parent = null
            animator = null
            redPoint = null
            yellowPoint = null
            loadingView = null
        }
    }

    fun attachTo(parent: ViewGroup?) {
        this.parent = parent
        // Index 0 places the loading layout first among the parent's children.
        parent?.addView(loadingView, 0)
    }

    private fun slideTo(view: View?) {
        if (view == null) {
            return
        }
        // Each run's end action starts the next one, so a dot keeps moving every 500 ms until
        // cancelled, and the field is overwritten by whichever dot started last.
        animator = ViewCompat.animate(view)
                .translationX(computeOffset(view))
                .setDuration(500)
                .withEndAction { slideTo(view) }
        animator?.start()
    }

    /**
     * Targets alternate: the red dot goes from 0 to 11dp and back, and the yellow dot from 0 to
     * -11dp and back. Any nonzero translation, such as one left by a cancel mid-slide, sends the
     * dot back to 0.
     */
    private fun computeOffset(view: View) = if (view == redPoint) {
        if (view.translationX == 0f){
            DisplayUtils.dpToPx(11f).toFloat()
        }else{
            0f
        }
    } else {
        if (view.translationX == 0f) {
            -DisplayUtils.dpToPx(11f).toFloat()
        } else {
            0f
        }
    }
}
