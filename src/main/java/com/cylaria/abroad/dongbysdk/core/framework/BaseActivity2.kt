package com.cylaria.abroad.dongbysdk.core.framework

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.cylaria.abroad.dongbysdk.R
import com.cylaria.abroad.dongbysdk.databinding.ToolbarFragmentBinding

/**
 * A toolbar screen (activity_toolbar_fragment) whose content below the bar is one fragment, and
 * whose right menu text goes to onMenuTextClick.
 */
open class BaseActivity2 : ToolbarFragment<ToolbarFragmentBinding>() {

    override fun getLayoutId() = R.layout.activity_toolbar_fragment

    /** Shows the fragment under the toolbar (BaseActivity.showFragment into its own container). */
    fun setContentFragment(fragment: Fragment) {
        var container = findViewById<View>(R.id.fragmentContainer)
        if (container == null) {
            container = FrameLayout(this).apply { id = R.id.fragmentContainer }
            (binding.root as ViewGroup).addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        showFragment(R.id.fragmentContainer, fragment)
    }

    fun addMenuText(res: Int) = setRightMenuText(res)

    open fun onMenuTextClick(button: TextView?): Boolean = false

    override fun onRightMenuClick(view: TextView) = onMenuTextClick(view)

    fun getActivityContext(): Context = this
}
