package com.cylaria.abroad.component.event

/**
 * A thumb-up in the room: RoomChatFragment adds a bubble and counts it for `.thumbupMessage`.
 */
class ThumbUpEvent
