package com.cylaria.abroad.component.event

/**
 * The room chat list's height: 0 shrinks it (RoomChatFragment), any other value gives the full height.
 */
class ChatHeightEvent(val value: Int)
