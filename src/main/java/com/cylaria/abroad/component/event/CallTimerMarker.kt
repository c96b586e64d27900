/*
 * Declares an empty class whose instances carry no values.
 */
package com.cylaria.abroad.component.event

class CallTimerMarker
