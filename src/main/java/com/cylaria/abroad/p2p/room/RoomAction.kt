/*
 * Pairs an action name that is fixed at construction with a mutable integer state.
 */
package com.cylaria.abroad.p2p.room

class RoomAction(val actionName: String, var state: Int)
