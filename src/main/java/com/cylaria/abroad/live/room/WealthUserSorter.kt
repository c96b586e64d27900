/*
 * Groups live-room members by a computed priority in a TreeMap that iterates keys in descending
 * order, then flattens them into a caller's list with collectUsers. addUser removes the user from
 * every bucket before inserting, so each user appears once and the most recently added user comes
 * first in its bucket.
 */
package com.cylaria.abroad.live.room

import com.cylaria.abroad.component.model.MemberStatus
import java.util.ArrayList
import java.util.Comparator
import java.util.TreeMap

open class WealthUserSorter() {
    // Highest priority first
    private val usersByLevel = TreeMap<Int,ArrayList<MemberStatus>>(Comparator<Int>{ key1, key2 -> key2 - key1 })

    open fun resetUsers(users:ArrayList<MemberStatus>?) {
        usersByLevel.clear()
        users?.forEach {
            addUser(it)
        }
    }

    open fun addUser(user: MemberStatus) {
        // Guardians rank above SVIPs, SVIPs above VIPs, then by wealth level
        var level = user.wealthLevel
        if (user.isGuardian){
            level+=300
        }else if (user.isSVip()){
            level+=200
        }else if (user.isVip()){
            level+=100
        }
        val list = usersByLevel[level] ?: ArrayList()
        usersByLevel[level] = list

        // This sweep lets a user whose level changed leave their old bucket; remove matches by
        // equals.
        for ((_, users) in usersByLevel){
            users.remove(user)
        }

        list.add(0, user)
    }

    open fun collectUsers(users:ArrayList<MemberStatus>) {
        users.clear()
        for ((_, list) in usersByLevel) {
            for (u in list) {
                users.add(u)
            }
        }
    }
    open fun clear(){
        usersByLevel.clear()
    }


}
