/*
 * Declares an empty class with no fields, state or behavior.
 */
package com.cylaria.abroad.component.event

class CallMediaMarker
