/*
 * Activity base that, after the superclass's onCreate, puts a toolbar layout above the page
 * content and wires up its title, back, right-menu and tab-indicator views. The binding root must
 * be a ViewGroup once super.onCreate returns. If the root is a LinearLayout it is made vertical so
 * the toolbar stacks on top. findViewCached keeps the views it finds in a map keyed by id.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cylaria.abroad.dongbysdk.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

open class ToolbarFragment<VM : ViewDataBinding> : BaseActivity<VM>() {


    private lateinit var titleView: TextView
    private lateinit var rightMenuView: TextView

    private lateinit var indicator: MagicIndicator

    private var viewCache: HashMap<Int, View>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = layoutInflater.inflate(R.layout.include_toolbar, null)

        // The second child of the inflated toolbar holds the title, tab, home and rightMenu views.
        // Its parent is the toolbar root itself, which is inserted at index 0 below.
        val frameLayout = ((toolbar as ViewGroup).getChildAt(1) as ViewGroup)

        (binding.root as? LinearLayout)?.orientation = LinearLayout.VERTICAL

        (binding.root as ViewGroup).addView(frameLayout.parent as View, 0)

        titleView = frameLayout.findViewById(R.id.title)
        indicator = frameLayout.findViewById(R.id.tab)
        val backMenu = frameLayout.findViewById<View>(R.id.home)
        // The home view is optional, and without it no back handler is set.
        backMenu?.setOnClickListener {
            onBackPressed()
        }
        rightMenuView = frameLayout.findViewById(R.id.rightMenu)
        rightMenuView.setOnClickListener {
            onRightMenuClick(it as TextView)
        }
        onCreateOptionsMenu(null)
    }


    //设置标题
    fun setTitle(value: String){
        titleView.text = value
    }


    fun setTitleText(value: String) = setTitle(value)

    //设置右边的标题
    fun setRightMenuText(value: Int){
        rightMenuView.setText(value)
    }

    open fun onRightMenuClick(view: TextView) = false


    fun getIndicator() = indicator

    /** Gives each tab the same width in px: the strip becomes as wide as its tabs. */
    fun setTabWidth(width: Int){
        // count is 0 when the navigator is not a CommonNavigator or has no adapter, which makes
        // the strip 0 wide. For example, 120 px and 4 tabs give a width of 480 px.
        val count = (indicator.navigator as? CommonNavigator)?.adapter?.count ?: 0
        val lp = indicator.layoutParams
        lp.width = width * count
        indicator.layoutParams = lp
    }

    fun setIndicatorMargin(horMargin: Int){
        val lp = indicator.layoutParams as ViewGroup.MarginLayoutParams
        lp.leftMargin = horMargin
        lp.rightMargin = horMargin
        indicator.layoutParams = lp
    }

    override fun findViewCached(id: Int): View? {
        if (viewCache==null){
            viewCache = HashMap()
        }
        return viewCache?.get(id)?:findViewById<View>(id).apply {
            viewCache?.put(id, this)
        }
    }

}
