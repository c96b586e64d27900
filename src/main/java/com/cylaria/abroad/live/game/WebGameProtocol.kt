/*
 * Callbacks that a web game page triggers through WebGameHelper's JavaScript bridge, one per
 * exposed page method.
 */
package com.cylaria.abroad.live.game

import org.json.JSONException

interface WebGameProtocol {

    @Throws(JSONException::class)
    fun onGameRequest(params: String)

    fun onGameInit()

    fun onSwitcherState(state: Boolean)

    fun onExit(isFinish: Boolean)

    fun onSwitchMode(mode: Int)

    fun onRecharge()

    fun onShowHelper()
}
