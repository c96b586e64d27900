package com.cylaria.abroad.component.event

/**
 * Posted when a call's gift message comes back with status 2; only its type matters.
 */
class GiftStatusEvent
