/*
 * Narrows the wealth sorter's collection to guardians and users at or above the session's honoured
 * wealth level. The room's own id is excluded, and the current user with guardian is offered
 * before the rest.
 */
package com.cylaria.abroad.live.room

import com.cylaria.abroad.component.model.MemberStatus
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.utils.AudienceCache

class LevelUserFilter(val roomId: String) : WealthUserSorter() {

    /**
     * Falls back to 0 when the session has no level permission.
     */
    val honouredLevel: Int = SessionBean.getSessionBeanOrNew().levelPermission?.honouredLevel ?: 0

    override fun collectUsers(list: ArrayList<MemberStatus>) {
        // This user still passes through the addUser filter below.
        AudienceCache.currentUserWithGuardian?.let { addUser(it) }
        super.collectUsers(list)
    }

    override fun addUser(user: MemberStatus) {
        if (user.id == roomId) {
            return
        }
        // Only guardians or users at the honoured wealth level are kept
        if (!user.isGuardian && user.wealthLevel < honouredLevel) {
            return
        }
        super.addUser(user)
    }


}
