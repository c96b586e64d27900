/*
 * Declares a class with no members, constructor arguments or state.
 */
package com.cylaria.abroad.component.event

class CallStateMarker
