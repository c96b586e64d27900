package com.cylaria.abroad.live.game

import android.view.View
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle

/**
 * A game that a plugin creates for a room (GamePlugin.createController): RoomGameManager puts its
 * view into the room's game container and runs it with the room's page lifecycle.
 */
interface GameController : PageLifecycle {

    fun getView(): View?

    /** Called once the view is in the room's game container. */
    fun onViewCreated(rootView: View?)

    fun attachToView(view: View?) {}

    fun onPageStateChanged(finished: Boolean, state: Int)

    fun onShowHelper()

    fun unload()
}
