/*
 * Declares an empty class; an instance carries nothing beyond its type.
 */
package com.cylaria.abroad.component.event

class CallEventMarker
