package com.cylaria.abroad.component.utils

import android.support.v4.view.ViewCompat
import android.view.View

object ViewWobbleUtils {

    @JvmStatic
    fun wobble(view: View) {
        // Turns the view to the given angle, resets it to 0 and then runs the next step
        fun rotate(view: View, rotation: Float, endAction: () -> Unit) {
            ViewCompat.animate(view)
                    .rotation(rotation)
                    .setDuration(50)
                    .withEndAction {
                        view.rotation = 0f
                        endAction()
                    }.start()
        }

        // Four 50 ms turns to +16, -16, +16 and -16 degrees, about 200 ms in all. Each turn snaps
        // back to 0 before the next one starts.
        rotate(view, 16f) {
            rotate(view, -16f) {
                rotate(view, 16f) {
                    rotate(view, -16f) {
                    }
                }
            }
        }
    }
}
