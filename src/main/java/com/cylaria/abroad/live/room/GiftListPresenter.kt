package com.cylaria.abroad.live.room

import android.databinding.DataBindingUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cylaria.abroad.component.event.RankUserHolder
import com.cylaria.abroad.component.model.AudienceListResponse
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.MemberStatus
import com.cylaria.abroad.dongbysdk.core.framework.callback.BasePage
import com.cylaria.abroad.dongbysdk.socket.ResultCallback
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.StatusBadgeBindingBase

/**
 * The room's online audience at the top of the overlay: each online list the room socket pushes
 * (onOnlineList, 22) replaces the heads in listView; a tap on a head asks for that user's card.
 */
class GiftListPresenter(private val listView: RecyclerView, val anchor: LiveRoomInfo) : BasePage() {
    private val users = ArrayList<MemberStatus>()

    init {
        listView.layoutManager = LinearLayoutManager(listView.context, LinearLayoutManager.HORIZONTAL, false)
        listView.adapter = AudienceAdapter()
        SocketManager.subscribe(anchor.roomId, 22, ResultCallback<AudienceListResponse> { result ->
            users.clear()
            result?.list?.let { users.addAll(it) }
            listView.adapter?.notifyDataSetChanged()
        })
    }

    private inner class AudienceAdapter : RecyclerView.Adapter<AudienceAdapter.Holder>() {
        inner class Holder(val item: StatusBadgeBindingBase) : RecyclerView.ViewHolder(item.root)

        override fun getItemCount() = users.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_on_line_audience, parent, false)
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val user = users[position]
            GlideUtils.loadAvatar(holder.item.avatar, listView.context, user.avatar)
            holder.item.root.setOnClickListener { postEvent(RankUserHolder(user)) }
        }
    }
}
