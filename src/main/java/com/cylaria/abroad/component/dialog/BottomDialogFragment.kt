/*
 * A bottom-anchored variant of BaseDialogFragment. After the base applies size and dim, the window
 * is moved to the bottom edge, centred horizontally, and given the dialogAnim animations.
 */
package com.cylaria.abroad.component.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.View
import com.cylaria.abroad.component.R
import java.util.HashMap

abstract class BottomDialogFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun applyLayoutParams() {
        super.applyLayoutParams()
        val window = dialog!!.window
        val wlp = window!!.attributes
        wlp.windowAnimations = R.style.dialogAnim
        wlp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        window.attributes = wlp
    }

    private var bottomViewCache: HashMap<Int, View>? = null

    /**
     * Keeps its own map in place of the base one. The base onDestroyView also calls this override,
     * so this map is the one that gets emptied.
     */
    override fun findViewCached(id: Int): View? {

        if (bottomViewCache == null) {
            bottomViewCache = HashMap<Int, View>()
        }

        var view = bottomViewCache!![id]

        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            bottomViewCache!![id] = view
        }

        return view
    }

    override fun clearViewCache() {
        bottomViewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
