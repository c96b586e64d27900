/*
 * Popup that lists the session's games horizontally and reports a picked game to the caller.
 * showAt wraps the caller's callback so that every pick dismisses the popup, but only a game other
 * than the current one reaches the caller. It then fills the adapter from SessionBean and shows
 * the popup. onPopupShown passes the latest wrapped callback to the lazily built adapter, whose
 * clicks compare items against AudienceCache.currentGame.
 */
package com.cylaria.abroad.live.dialog

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.cylaria.abroad.component.dialog.BasePopupWindow
import com.cylaria.abroad.component.event.IntPair
import com.cylaria.abroad.component.model.PluginInfo
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.utils.AudienceCache
import com.cylaria.abroad.component.widget.LinearSpacingDecoration
import android.databinding.ViewDataBinding
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.utils.GlideUtils
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.AvatarMaskBindingBase
import com.cylaria.abroad.live.binding.DialogSelectedGameBinding

/**
 * 游戏选择弹窗
 */
class GameSelectDialog : BasePopupWindow<DialogSelectedGameBinding>() {

    private var gameCallback: ((PluginInfo, Boolean) -> Unit)? = null
    /**
     * Built on first use, which happens in showAt after gameCallback is set. The callback passed
     * here is dropped by the adapter's init, so onPopupShown is what wires it up.
     */
    private val gameAdapter: GameListAdapter by lazy {
        GameListAdapter(binding.listView, gameCallback)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_selected_game
    }

    override fun onPopupShown() {
        setFrameworkListener(gameAdapter)
        // Needed on every show, because the adapter is created once while showAt replaces
        // gameCallback each time.
        gameAdapter.setCallback(gameCallback)
        gameAdapter.detachEmptyView()
    }

    fun showAt(anchor: View, callback: (PluginInfo) -> Unit) {
        // showDialog is false when the current game is tapped again; the popup then closes without
        // calling the caller.
        this.gameCallback = { gameBean: PluginInfo, showDialog: Boolean ->
            if (showDialog) {
                callback(gameBean)
            }
            dismiss()
        }

        // With no session or no games, the adapter is left unchanged and the popup is not shown.
        SessionBean.getSessionBeanOrNew()?.games?.let {
            gameAdapter.items.apply {
                clear()
                addAll(it)
            }
            showAtAnchorOffset(anchor, 0, -dpToPx(5))
        }
    }

    class GameListAdapter(private val listView: RecyclerView, callback: ((PluginInfo, Boolean) -> Unit)?) : BaseRefreshListFragment<ViewDataBinding, PluginInfo, AvatarMaskBindingBase>() {

        private var callback: ((PluginInfo, Boolean) -> Unit)? = callback

        init {
            // Clears the constructor's callback before initView, so clicks reach no one until
            // setCallback runs again.
            setCallback(null)
            initView()
        }

        fun setCallback(callback: ((PluginInfo, Boolean) -> Unit)?) {
            this.callback = callback
        }

        override fun getRecyclerView(): RecyclerView {
            return listView
        }

        override fun ensureLinearLayoutManager() {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            listView.addItemDecoration(LinearSpacingDecoration(5f, 2))
        }

        override fun createViewHolder(parent: ViewGroup?, type: Int): BindingViewHolder<AvatarMaskBindingBase> {
            return BindingViewHolder.createHolder(parent?.context, R.layout.item_dialog_game, parent)
        }

        override fun onBindItem(holder: BindingViewHolder<AvatarMaskBindingBase>, item: PluginInfo, position: Int, payloads: List<Any>) {
            item?.let {
                // Compares with equals at bind time, so the highlight only changes when the item
                // is rebound.
                val selected = it == AudienceCache.currentGame
                holder.binding?.mask?.isSelected = selected
                holder.binding?.image?.let { image ->
                    GlideUtils.load(image, WelraroApplication.getInstance(), it.enterIcon)
                            .placeholder(R.mipmap.ic_game_default)
                            .into2()
                }
            }
        }

        override fun onItemClicked(holder: BindingViewHolder<AvatarMaskBindingBase>, position: Int) {
            // Tapping the current game posts IntPair(2, 0) and passes false; any other game passes
            // true. With no callback set, only the event is posted.
            items[position]?.let {
                if (AudienceCache.currentGame == it) {
                    postEvent(IntPair(2, 0))
                    callback?.let { it1 -> it1(it, false) }
                } else {
                    callback?.let { it1 -> it1(it, true) }
                }
            }
        }

        fun detachEmptyView() {
            finishRefreshing()
        }
    }
}
