/*
 * Declares a memberless class, so instances differ only by their type.
 */
package com.cylaria.abroad.component.event

class CallLogMarker
