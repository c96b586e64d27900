/*
 * Process-wide singleton that holds the current room and call state. Session and config change
 * together only through setCallState, and queueSize changes only through reset.
 */
package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.MemberStatus

object RoomState {
    var inCall = false
    var callSession: MemberStatus? = null
        private set
    var callConfig: LiveRoomInfo? = null
        private set
    var callDuration = 0
    var muted = false
    var queueSize = 0
        private set
    var pendingCount = 0
    private var flagged = false
    private var maxLevel = 3

    fun setMaxLevel(level: Int) {
        maxLevel = level
    }

    fun setCallState(session: MemberStatus?, config: LiveRoomInfo?) {
        callSession = session
        callConfig = config
    }

    /**
     * Returns every field except maxLevel to its default; maxLevel keeps whatever setMaxLevel last
     * stored.
     */
    fun reset() {
        inCall = false
        callSession = null
        callConfig = null
        pendingCount = 0
        queueSize = 0
        callDuration = 0
        muted = false
        flagged = false
    }

    /**
     * Resets only call-related state (session + duration)
     * while preserving config and other room-level flags.
     */
    fun resetCall() {
        // Only the session is cleared here, so callConfig can stay set while callSession is null.
        callSession = null
        callDuration = 0
    }

}
