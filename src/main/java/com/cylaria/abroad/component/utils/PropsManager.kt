/*
 * Holds the session's props, split into normal and global groups when the object is first used.
 * Within each group, entries are keyed by unionId, or by id when unionId is null, and each key
 * holds a set of entries. The session is read only in init, so later session changes are not seen.
 * The getters flatten each group, keeping only entries whose selfState matches the showState of
 * the first entry under that key. filterByScope narrows a caller's list in place by bitmask.
 */
package com.cylaria.abroad.component.utils

import com.cylaria.abroad.component.model.AuthorityInfo
import com.cylaria.abroad.component.model.SessionBean

object PropsManager {

    private val normalProps = linkedMapOf<String, HashSet<AuthorityInfo>>()
    private val globalProps = linkedMapOf<String, HashSet<AuthorityInfo>>()

    init {
        val normalList = arrayListOf<AuthorityInfo>()
        val globalList = arrayListOf<AuthorityInfo>()

        SessionBean.getSessionBeanOrNew().props?.forEach {
            // Comparing to true sends entries whose global flag is null into the normal group.
            when (it.global == true) {
                false -> normalList.add(it)
                true -> globalList.add(it)
            }
        }

        groupByUnion(normalList, normalProps)
        groupByUnion(globalList, globalProps)
    }

    /**
     * 按scope位过滤列表，只保留与scope有交集的权限
     */
    fun filterByScope(list: ArrayList<AuthorityInfo>, scope: Int) {
        val listCopy = arrayListOf<AuthorityInfo>()
        list.forEach {
            // An entry is kept when any bit overlaps. For example, scope 6 and 4 gives 4, so it is
            // kept; 6 and 1 gives 0, so it is dropped.
            if (it.scope and scope != 0) listCopy.add(it)
        }
        list.clear()
        list.addAll(listCopy)
    }

    fun getNormalProps(): ArrayList<AuthorityInfo> = collectVisible(normalProps)

    fun getGlobalProps(): ArrayList<AuthorityInfo> = collectVisible(globalProps)

    private fun groupByUnion(
        list: ArrayList<AuthorityInfo>?,
        map: LinkedHashMap<String, HashSet<AuthorityInfo>>
    ) {
        map.clear()
        list?.forEach {
            //unionId可能为null，使用id作为key
            val unionId = it.unionId ?: it.id
            // Entries with both unionId and id null are skipped.
            unionId?.let { id ->
                map[id] = (map[id] ?: hashSetOf()).apply {
                    add(it)
                }
            }
        }
    }

    private fun collectVisible(map: LinkedHashMap<String, HashSet<AuthorityInfo>>): ArrayList<AuthorityInfo> {
        val visibleProps = arrayListOf<AuthorityInfo>()
        map.entries.forEach {
            //取第一个权限的showState即可，
            val showState = it.value.first().showState
            it.value.forEach { authority ->
                if (authority.unionId == "followEvent"
                    && authority.selfState == 1
                    && authority.color == null
                ) {
                    // This changes the shared object, so the default colour stays on it for later
                    // calls.
                    authority.color = "#888888"
                }
                if (authority.selfState == showState) visibleProps.add(authority)
            }
        }
        return visibleProps
    }
}
