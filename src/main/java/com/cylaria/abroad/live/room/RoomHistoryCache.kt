package com.cylaria.abroad.live.room

/**
 * The room chat's history cache: RoomChatFragment clears a room's before the history that the room
 * socket gives (push 24) replays into the chat. The chat list itself holds the lines and nothing else
 * in the app keeps or reads a room's history, so there is nothing to clear.
 */
object RoomHistoryCache {
    @JvmStatic
    fun clearHistory(roomId: String) {
    }
}
