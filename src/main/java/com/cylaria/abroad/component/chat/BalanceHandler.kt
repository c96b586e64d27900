/*
 * Reacts to a WelcomeMessage. When the sender is the signed-in user, it copies that sender's
 * balance and guardian state into the stored current user, saves it and caches the sender. For any
 * non-null sender it then posts a RankUserWrapper. It always returns false, and getCodes lists
 * only code 2.
 */
package com.cylaria.abroad.component.chat

import com.cylaria.abroad.component.event.ItemHolder
import com.cylaria.abroad.component.event.RankUserWrapper
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.WelcomeMessage
import com.cylaria.abroad.component.utils.AudienceCache
import com.cylaria.abroad.dongbysdk.core.framework.contract.ResultValidator
import org.greenrobot.eventbus.EventBus

/**
 * 处理本用户金币
 */
class BalanceHandler : ResultValidator<WelcomeMessage> {

    override fun validate(event: WelcomeMessage, roomId: String, code: Int): Boolean {
        val user = event.sender
        if (user != null) {
            // Only the local user's own record is touched; other senders go straight to the
            // RankUserWrapper post.
            if (user.id == UserManager.getUserId()) {
                UserManager.getCurrentUser().balance = user.balance
                // guardList holds room ids: being a guardian here adds roomId, otherwise roomId is
                // removed.
                if (user.isGuardian){
                    UserManager.getCurrentUser().guardList.add(roomId)
                }else{
                    UserManager.getCurrentUser().guardList.remove(roomId)
                }
                UserManager.saveCurrentUser()
                AudienceCache.currentUser = user
                EventBus.getDefault().post(ItemHolder(null))
            }
            EventBus.getDefault().post(RankUserWrapper(user))
        }

        return false
    }

    override fun getCodes(): Array<Int> {
        return arrayOf(2)
    }
}
