/*
 * Shows a toolbar screen titled with the more-games string, hosting a two-column grid of game
 * covers. The grid is filled from the current session bean's games, not from a request, each time
 * onPositionChanged fires. Tapping a cover enters the room given by that game's roomId. Each cover
 * image is loaded through GlideUtils with a default game placeholder.
 */
package com.cylaria.abroad.abroadlive.rank

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.databinding.CoverImageBinding
import com.cylaria.abroad.abroadlive.databinding.FrameContainerBinding
import com.cylaria.abroad.component.model.PluginInfo
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.widget.GridSpacingDecoration
import com.cylaria.abroad.dongbysdk.databinding.ListViewBinding
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode
import com.cylaria.abroad.dongbysdk.core.framework.HeadGridLayoutManager
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils

@Route(path = "/rank/games")
class MoreGameActivity : ToolbarFragment<FrameContainerBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_more_game

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResUtils.getString(R.string.gengduoyouxi))
        showFragment(R.id.flContainer, MoreGameListFragment())
    }

    class MoreGameListFragment : BaseListFragment<PluginInfo, CoverImageBinding>() {

        override fun onPrepare() {
            super.onPrepare()
            refreshMode = RefreshMode.REFRESH
            // Two columns, vertical, not reversed; the manager is handed the binding's current
            // list adapter.
            listView().layoutManager =
                HeadGridLayoutManager(context, 2, RecyclerView.VERTICAL, false, (m as ListViewBinding).listView.adapter)
            listView().addItemDecoration(GridSpacingDecoration())
        }

        override fun onPositionChanged(position: Int) {
            super.onPositionChanged(position)
            // Replaces the items rather than appending, so repeated calls do not duplicate games;
            // the session's games list must be non-null here.
            items.clear()
            items.addAll(SessionBean.getSessionBeanOrNew().games!!)
            onLoadFinish()
        }

        override fun onListItemClicked(holder: BindingViewHolder<CoverImageBinding>, position: Int) {
            // position indexes items directly, so it must match the item order set in
            // onPositionChanged.
            val game = items[position]
            RoomNavigator.enterRoomById(context, game.roomId, true)
        }

        override fun onCreateItemViewHolder(group: ViewGroup?, viewType: Int): BindingViewHolder<CoverImageBinding> {
            return BindingViewHolder.createHolder(
                context,
                R.layout.item_more_game, group
            )
        }

        override fun onBindItem(holder: BindingViewHolder<CoverImageBinding>, item: PluginInfo?, position: Int, payloads: MutableList<Any>?) {
            // A null item leaves whatever image the reused holder already shows.
            if (item != null) {
                GlideUtils.load(holder.m!!.imgvGameCover, context, item.enterIcon)
                    .placeholder(R.mipmap.ic_game_default)
                    .start()
            }
        }
    }
}
