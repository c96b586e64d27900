/*
 * Turns the wheel dialog base into a bottom-anchored, horizontally centred dialog with its own
 * style and window animation, and caches child views looked up by id until its view is destroyed.
 */
package com.cylaria.abroad.component.dialog

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.cylaria.abroad.component.R

abstract class BaseBottomDialog<VM : ViewDataBinding> : BaseWheelDialog<VM>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        val window = dialog!!.window
        val params = window!!.attributes
        params.windowAnimations = R.style.dialogAnim
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        window.attributes = params
    }
    private var viewCache: HashMap<Int, View>? = null

    fun findChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            // A miss while there is no view yet, or for an id that is not in the layout, returns
            // null and caches nothing, so a later call tries the lookup again.
            v = view?.findViewById(id) ?: return null
            viewCache!![id] = v
        }
        return v
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
