package com.cylaria.abroad.live.room

/**
 * The chat lines each room's list shows: the room's history (msg 24) replaces them when it
 * arrives, so a history sent again on a new enter is not shown twice.
 */
object RoomChatHistory {
    private val lines = HashMap<String, MutableList<*>>()

    fun register(roomId: String, shown: MutableList<*>) {
        lines[roomId] = shown
    }

    /** Clears the room's shown lines before its history is replayed into them. */
    fun prepare(roomId: String) {
        lines[roomId]?.clear()
    }
}
