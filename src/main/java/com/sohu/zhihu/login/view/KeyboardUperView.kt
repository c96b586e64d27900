/*
 * A ScrollView that searches its descendants for an EditText after construction and scrolls when
 * its layout bottom shrinks. onLayout keeps the largest bottom seen, and any smaller bottom
 * triggers a smooth scroll.
 */
package com.sohu.zhihu.login.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView

class KeyboardUperView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {

    /**
     * Largest bottom seen so far; it is never lowered, so every later layout below it scrolls
     * again.
     */
    private var lastBottom = -1
    private var editText: View? = null

    init {
        // Deferred with post so that child views are in place before the search.
        post {
            findEditText(this)
        }
    }

    /**
     * Searches depth-first, and each match overwrites the previous one, so the last EditText in
     * child order is kept.
     */
    private fun findEditText(viewGroup: ViewGroup) {
        (0 until viewGroup.childCount).map { viewGroup.getChildAt(it) }.forEach {
            if (it is EditText) {
                editText = it
            } else if (it is ViewGroup) {
                findEditText(it)
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        if (b >= lastBottom) {
            lastBottom = b
            return
        }

        // The layout got shorter (e.g. the soft keyboard opened): scroll towards the visible bottom.
        editText?.let {
            val r = Rect()
            it.getWindowVisibleDisplayFrame(r)
            // The visible frame's bottom, in window coordinates, is used directly as the scroll Y
            // target.
            smoothScrollTo(0, r.bottom)
        }
    }
}
