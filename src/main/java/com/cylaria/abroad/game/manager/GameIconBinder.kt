/*
 * Binds a per-game authority icon to an ImageView. When an AuthorityInfo is held, the view is
 * shown, its icon is loaded with Glide and a click listener is attached; otherwise the view is
 * hidden. A click posts a PropDetail carrying the info and the member status on the default
 * EventBus, and its subscribers handle it.
 */
package com.cylaria.abroad.game.manager

import android.view.View
import android.widget.ImageView
import com.cylaria.abroad.component.model.AuthorityInfo
import com.cylaria.abroad.component.model.MemberStatus
import com.cylaria.abroad.component.event.PropDetail
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import org.greenrobot.eventbus.EventBus

class GameIconBinder(private val gameId: String) {

    private var iconBean: AuthorityInfo? = null

    fun bindIcon(iv: ImageView, memberStatus: MemberStatus?) {
        // Copied to a local so the null check can smart-cast it, which a var property does not
        // allow.
        val bean = iconBean
        if (bean != null) {
            iv.visibility = View.VISIBLE
            // A null icon leaves the view visible without loading any image.
            bean.icon?.let { GlideUtils.load(iv, WelraroApplication.getInstance(), it).start() }
            iv.setOnClickListener(GameIconClickListener(bean, iv, memberStatus))
        } else {
            iv.visibility = View.GONE
        }
    }

    internal class GameIconClickListener(
        private val bean: AuthorityInfo,
        private val imageView: ImageView,
        private val memberStatus: MemberStatus?,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            EventBus.getDefault().post(PropDetail(bean, memberStatus))
        }
    }
}
