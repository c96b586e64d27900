/*
 * Inflates the game bar into the parent and wires its two controls to the room's current game. The
 * helper view forwards to the game controller registered for roomId. The switch button reads the
 * shared AudienceCache.currentGame, flips its mode between 1 and 2 by dispatching an IntStringPair
 * to the page keyed by pageKey, and then refreshes the button. When the game's switcher is off, a
 * toast is shown instead.
 */
package com.cylaria.abroad.live.room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cylaria.abroad.component.event.IntStringPair
import com.cylaria.abroad.component.utils.AudienceCache
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.live.R

class GameBar(parent: ViewGroup, roomId: String?, pageKey: String?) {

    /**
     * Because attachToRoot is true, inflate returns the parent itself, so the lookups below search
     * the whole parent.
     */
    private val rootView: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_game_bar, parent, true)
    private val helperView: View = rootView.findViewById(R.id.helper)

    private val switchButton: TextView = rootView.findViewById(R.id.switchButton)

    init {
        helperView.setOnClickListener {
            // The game is looked up at click time, so a game registered after this bar was built
            // is still reached. If there is no game, nothing happens.
            RoomGameManager.getGame(roomId)?.onShowHelper()
        }

        // Gives the button its initial state from whatever game is cached when the bar is built.
        GameSwitchBinder.bindGame(AudienceCache.currentGame, switchButton)

        switchButton.setOnClickListener(
                object : View.OnClickListener {

                    override fun onClick(view: View) {
                        // Without a game or a page key, the click returns silently, with no toast.
                        if (AudienceCache.currentGame == null) {
                            return
                        }
                        pageKey ?: return
                        AudienceCache.currentGame?.let {
                            if (it.switcherState) {
                                // Toggle between mode 1 and mode 2
                                val mode = if (AudienceCache.currentGame?.mode == 2) {
                                    1
                                } else {
                                    2
                                }
                                PageManager.dispatchMessage(
                                        this@GameBar,
                                        PageManager.getContext(pageKey),
                                        IntStringPair(mode, AudienceCache.currentGame?.id)
                                )
                                // Refreshes the button from the cached game right after the
                                // message is dispatched.
                                GameSwitchBinder.bindGame(AudienceCache.currentGame, switchButton)
                                return
                            }
                        }
                        // Reached only when a game exists but its switcherState is false.
                        ToastUtils.showToast(ResUtils.getString(R.string.youxijinxinzhong_zanshiwufaqiehuan))
                    }
                }
        )
    }

}
