/*
 * Keeps two optional view callbacks, set through chainable setters, that dispatchStart and
 * dispatchEnd run on a given view, and creates AnimSequence objects set up by a receiver block.
 */
package com.cylaria.abroad.live.anim

import android.databinding.ViewDataBinding
import android.view.View
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder

open class AnimBuilder : DataBindingHolder<ViewDataBinding>() {
    /**
     * Makes a new sequence and applies block to it, but does not start it; the caller calls start.
     */
    fun build(block: AnimSequence.() -> Unit) = AnimSequence().also(block)

    interface ViewAction {
        fun run(view: View)
    }

    private var endAction: ViewAction? = null
    private var startAction: ViewAction? = null

    fun setOnHide(end: ViewAction): AnimBuilder {
        endAction = end
        return this
    }

    /**
     * Sets the action run by dispatchStart.
     */
    fun setOnShow(start: ViewAction): AnimBuilder {
        startAction = start
        return this
    }

    fun dispatchEnd(view: View) {
        endAction?.run(view)
    }

    fun dispatchStart(view: View) {
        startAction?.run(view)
    }

}
