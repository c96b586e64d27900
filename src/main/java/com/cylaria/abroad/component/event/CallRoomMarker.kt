/*
 * Declares a memberless class whose instances hold no data at all.
 */
package com.cylaria.abroad.component.event

class CallRoomMarker
