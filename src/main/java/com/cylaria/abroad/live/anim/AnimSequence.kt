/*
 * Runs view animations one after another, starting each step only when the previous one ends, then
 * runs a one-shot finish action. Steps are factories, so each animator is made only when its turn
 * comes.
 */
package com.cylaria.abroad.live.anim

import android.support.v4.view.ViewPropertyAnimatorCompat
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter
import android.view.View

class AnimSequence {
    val steps = ArrayList<() -> ViewPropertyAnimatorCompat>()
    var onEnd: (() -> Unit)? = null

    fun addStep(block: () -> ViewPropertyAnimatorCompat) {
        steps.add(block)
    }

    fun setFinishAction(block: () -> Unit) {
        onEnd = block
    }

    fun start() {
        steps.getOrNull(0)?.let { runStep(0, it) }
    }

    private fun runStep(index: Int, block: () -> ViewPropertyAnimatorCompat) {
        block().let {
            it.setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View?) {
                    // Once the last step ends, the finish action runs once and the steps are
                    // cleared, so calling start again does nothing until new steps are added.
                    steps.getOrNull(index + 1)?.let { runStep(index + 1, it) } ?: run {
                        onEnd?.invoke()
                        onEnd = null
                        steps.clear()
                    }
                }
            })
            it.start()
        }
    }

}
