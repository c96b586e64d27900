package com.cylaria.abroad.component.event

/**
 * Posted when the user card asks for the guard panel. Holds no fields; its class alone identifies
 * it to receivers.
 */
class ShowGuardEvent
