/*
 * Turns RadioGroup check changes into tab callbacks that carry both the view id and a position.
 * The constructor registers itself as the group's listener and records the ids of RadioButton
 * children in child order. Later checks flow back through onCheckedChanged to the listener,
 * whether they come from a touch or from selectTab/selectTabByIndex via RadioGroup.check.
 */
package com.cylaria.abroad.component.widget

import android.support.annotation.IdRes
import android.widget.RadioButton
import android.widget.RadioGroup

class RadioTabController(private val tabGroup: RadioGroup, private val listener: OnTabSelectedListener?): RadioGroup.OnCheckedChangeListener {
    interface OnTabSelectedListener {
        fun onTabSelected(@IdRes checkedId:Int, index:Int)
    }
    init {
        tabGroup.setOnCheckedChangeListener(this)
    }
    private val radioButtonIds = ArrayList<Int>()

    private var lastCheckedId = 0

    init {
        (0 until tabGroup.childCount).map {
            tabGroup.getChildAt(it)
        }.forEach {
            if (it is RadioButton) {
                radioButtonIds.add(it.id)
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (lastCheckedId == checkedId) {
            return
        }
        lastCheckedId = checkedId
        // A repeated id is dropped above. An id not among the recorded buttons, such as -1 after
        // the group is cleared, is reported with index 0.
        var index = radioButtonIds.indexOf(checkedId)
        if (index == -1) index = 0
        listener?.onTabSelected(checkedId, index)
    }

    fun selectTab(@IdRes id:Int) {
        tabGroup.check(id)
    }

    /**
     * The index counts every child, not only RadioButtons, so it matches the index passed to
     * onTabSelected only when all children are RadioButtons. Values outside 0 until childCount are
     * ignored.
     */
    fun selectTabByIndex(index:Int) {
        if (index < 0) return
        if (index >= tabGroup.childCount) return
        selectTab(tabGroup.getChildAt(index).id)
    }
}
