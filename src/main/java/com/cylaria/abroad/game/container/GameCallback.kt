/*
 * Declares two no-argument callbacks, onStart and onStop, that every implementer must provide.
 */
package com.cylaria.abroad.game.container

interface GameCallback {

    fun onStart()
    fun onStop()

}
