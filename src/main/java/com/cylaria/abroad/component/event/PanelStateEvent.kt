package com.cylaria.abroad.component.event

/**
 * A room panel's state; RoomChatFragment posts 2 when the chat input closes.
 */
class PanelStateEvent(val value: Int)
