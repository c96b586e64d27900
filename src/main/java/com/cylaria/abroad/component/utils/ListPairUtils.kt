/*
 * Calls next for each adjacent pair in order, flagging pairs whose second element equals the
 * list's last.
 */
@file:JvmName("ListPairUtils")

package com.cylaria.abroad.component.utils

inline fun <T> forEachPairWithLast(list: List<T>, next: (T, T, Boolean) -> Unit) {
    if (list.isEmpty()) return
    list.reduce { element, next0 ->
        next.invoke(element, next0, list.last() == next0)
        next0
    }
}
