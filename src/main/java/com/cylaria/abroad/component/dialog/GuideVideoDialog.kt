/*
 * A non-cancelable guide overlay that changes its images as the user taps anywhere on its root.
 * The first tap hides the first image and shows the second, and the next tap also shows the third.
 * A tap on the iv_3 view then posts a CallEventMarker on the default EventBus and closes the
 * dialog.
 */
package com.cylaria.abroad.component.dialog

import android.view.View
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.binding.AbstractImageTripleBinding
import com.cylaria.abroad.component.event.CallEventMarker
import org.greenrobot.eventbus.EventBus

class GuideVideoDialog : BaseWheelDialog<AbstractImageTripleBinding>(), View.OnClickListener {

    /**
     * Starts at 1 and is pre-incremented, so the first root tap yields 2 and the second yields 3;
     * later taps give 4 and up, match no branch, and leave the view as it is.
     */
    private var clickCount = 1

    override fun getLayoutId(): Int {
        return R.layout.dialog_new_guide_video_play
    }

    override fun setupViews() {
        isCancelable = false
        with(binding) {
            thirdImage.setOnClickListener(this@GuideVideoDialog)
            root.setOnClickListener(this@GuideVideoDialog)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_3) {
            EventBus.getDefault().post(CallEventMarker())
            // Unlike dismiss, this does not throw if the host has already saved its state.
            dismissAllowingStateLoss()
        } else {
            when (++clickCount) {
                2 -> {
                    with(binding) {
                        firstImage.visibility = View.GONE
                        secondImage.visibility = View.VISIBLE
                        thirdImage.visibility = View.GONE
                    }
                }
                3 -> {
                    with(binding) {
                        firstImage.visibility = View.GONE
                        secondImage.visibility = View.VISIBLE
                        thirdImage.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
