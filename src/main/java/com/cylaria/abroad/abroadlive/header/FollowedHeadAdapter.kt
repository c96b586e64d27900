/*
 * Builds a header block: a titled horizontal row of at most 10 followed live rooms, plus an
 * optional tip asking to turn on notifications. It reuses the refresh-list base class for the
 * binding, the items list and view holders. The init block inflates head_followed_list, sets the
 * title and makes firstText open the full follow list. setItems fills the row and shows the
 * container only when there is data. Tapping an entry enters the room if it is live and otherwise
 * opens the anchor profile. updateNotifyTips and applyTopMargin keep the tip's visibility and the
 * container's top margin in step.
 */
package com.cylaria.abroad.abroadlive.header

import android.databinding.DataBindingUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.databinding.LiveItemBindingBase
import com.cylaria.abroad.abroadlive.databinding.NotifyTipsContainerBinding
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.manager.NotificationManager
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.widget.LinearSpacingDecoration
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import java.io.Serializable

class FollowedHeadAdapter(parent: ViewGroup, title: String, private val notifyTipsEnable: Boolean = false) :
    BaseRefreshListFragment<NotifyTipsContainerBinding, LiveRoomInfo?, LiveItemBindingBase>() {
    override fun getRecyclerView(): RecyclerView {
        return m!!.listView
    }

    init {
        // The binding has to be set first, because every following line reaches its views through
        // m.
        setBinding(
            DataBindingUtil.inflate<NotifyTipsContainerBinding>(
                LayoutInflater.from(parent.context), R.layout.head_followed_list, null,
                false
            )
        )
        m?.thirdText?.text = title
        m?.containerLayout?.visibility = View.GONE
        if (notifyTipsEnable) {
            m?.notifyTips?.root?.visibility = View.VISIBLE
        } else {
            m?.notifyTips?.root?.visibility = View.GONE
        }
        // Matches the margin to the initial tip state: 3dp when the tip shows, 0 when it is
        // hidden.
        applyTopMargin(m?.notifyTips?.root?.visibility ?: View.GONE)
        m?.listView?.addItemDecoration(
            LinearSpacingDecoration(
                7f, 10f,
                1
            )
        )
        m?.firstText?.setOnClickListener {
            RoomNavigator.buildRoute("/main/my_follow")
                .withInt("type", 324)
                .withSerializable("data", items as Serializable)
                .navigation(context)
        }
    }

    override fun setToken(token: String) {
        super.setToken(token)
    }

    override fun ensureLinearLayoutManager() {
        // Makes the row scroll sideways instead of stacking vertically.
        m?.listView?.layoutManager =
            LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
    }

    fun setItems(realItems: ArrayList<LiveRoomInfo>?) {
        items.clear()
        if (realItems != null) {
            // limitList caps the copy at 10 entries: 25 rooms keep the first 10, while 4 rooms
            // keep all 4.
            items.addAll(limitList(realItems, 10))
        }
        // The visibility check uses realItems, so a null or empty list hides the whole container.
        m?.containerLayout?.visibility =
            if (realItems == null || realItems.isEmpty()) View.GONE else View.VISIBLE
        notifyDataChanged()
    }

    override fun onItemClicked(holder: BindingViewHolder<LiveItemBindingBase>, position: Int) {
        val info = items[position]
        // A null entry falls into the profile branch and is sent as a null anchor_bean.
        if (info != null && info.isLiving) {
            RoomNavigator.enterRoom(context, items[position])
        } else {
            RoomNavigator.buildRoute("/video_play/anchor_profile")
                .withSerializable("anchor_bean", info as Serializable?)
                .navigation(context)
        }
    }

    private fun limitList(
        std: ArrayList<LiveRoomInfo>,
        max: Int
    ): List<LiveRoomInfo?> {
        // Example: max 10 with 3 rooms gives realEnd 3, so the sublist is the whole list.
        val realEnd = if (max >= std.size) std.size else max
        return std.subList(0, realEnd)
    }

    override fun createViewHolder(
        group: ViewGroup?,
        viewType: Int
    ): BindingViewHolder<LiveItemBindingBase> {
        return BindingViewHolder.createHolder(
            group?.context,
            R.layout.item_followed_list_head,
            group
        )
    }

    override fun onBindItem(
        holder: BindingViewHolder<LiveItemBindingBase>,
        item: LiveRoomInfo?,
        position: Int,
        list: List<Any>
    ) {
        val liveRoomInfo = holder.m
        if (liveRoomInfo != null) {
            // The avatar view may be absent from the binding, in which case no image is loaded.
            liveRoomInfo.avatar?.let { GlideUtils.loadAvatar(it, context, item?.avatar) }
        }
        holder.m!!.name.text = item?.nickName
        holder.m!!.fansCount.text =
            ResUtils.getString(R.string.d_fensi, item?.atFollowCount ?: 0)
        if (item != null && item.isLiving) {
            holder.m?.live?.visibility = View.VISIBLE
            holder.m?.live?.let { GlideUtils.loadGif(it, WelraroApplication.getInstance(), R.raw.ic_live_gif) }
        } else {
            holder.m?.live?.visibility = View.GONE
        }
    }

    fun updateNotifyTips() {

        // The tip is considered only when it was enabled at construction, a context exists and the
        // cached "notificationSwitch" flag is true.
        if (!notifyTipsEnable) {
            return
        }

        val context = context ?: return

        if (detachEmptyView() != true) {
            return
        }

        // Once those checks pass, the tip shows only when system notifications are off for this
        // app.
        if (NotificationManager.areNotificationsEnabled(context)) {
            m?.notifyTips?.root?.visibility = View.GONE
        } else {
            m?.notifyTips?.root?.visibility = View.VISIBLE
            // The button listener is attached only when the tip is shown.
            m?.notifyTips?.btnOpen?.setOnClickListener {
                NotificationManager.openNotificationSettings(this@FollowedHeadAdapter.context!!)
            }
        }

        applyTopMargin(m?.notifyTips?.root?.visibility ?: View.GONE)
    }

    private fun detachEmptyView(): Boolean? {
        // Reads a cached flag, and returns true when nothing is stored under that key.
        return CacheHelper.getOrDefault("notificationSwitch", true)
    }

    private fun applyTopMargin(tipsVisibility: Int) {
        var topMargin = dpToPx(3)
        if (tipsVisibility == View.GONE) {
            topMargin = 0
        }

        val layoutParams = m?.containerLayout?.layoutParams
        (layoutParams as? LinearLayout.LayoutParams)?.topMargin = topMargin
        m?.containerLayout?.layoutParams = layoutParams
    }
}
