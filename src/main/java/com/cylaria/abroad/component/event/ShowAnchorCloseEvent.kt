package com.cylaria.abroad.component.event

/**
 * Asks the room's anchor-offline dialog to show. Holds no fields; its class alone identifies it to
 * receivers.
 */
class ShowAnchorCloseEvent
