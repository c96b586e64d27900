/*
 * Chat message for a member's entry, whose content is chosen on each read from one of two string
 * resources, depending on the sender's wealth level.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.utils.ResUtils

class WelcomeMessage : ChatMessage() {
    var welcomeText = ResUtils.getString(R.string.laile)

    /**
     * Setting msgContent only stores welcomeText; the getter ignores it and returns one of the two
     * resource strings.
     */
    override var msgContent: String
    set(msgContent) {
        welcomeText = msgContent
    }

    get() {
        val isRich = isWealthLevelReached()
        return if (isRich) {
            ResUtils.getString(R.string.dajiaguanglin)
        } else {
            ResUtils.getString(R.string.chongjinlaile)
        }
    }

    /** The member who entered, that is, the sender. */
    val memberStatus: MemberStatus? get() = sender

    /**
     * A missing sender counts as level -1 and a missing threshold as 0. So with no threshold, any
     * sender at level 0 or above qualifies, and with no sender the check fails.
     */
    fun isWealthLevelReached(): Boolean {
        val profile = SessionBean.getSessionBean()
        val wealthLevel = sender?.wealthLevel ?: -1
        val targetLevel = profile?.levelPermission?.welcomeEffectLevel ?: 0
        return wealthLevel >= targetLevel
    }
}
