package com.cylaria.abroad.component.event

/**
 * Posted by ChatMessageFilter when a room's gift message says the gift failed (status 2).
 */
class GiftFailedEvent
