package com.cylaria.abroad.component.event

/**
 * Posted when the room's slide area takes a single tap. Holds no fields.
 */
class ScreenTapEvent
