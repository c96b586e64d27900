/*
 * Declares an empty class with no properties or methods.
 */
package com.cylaria.abroad.component.event

class CallUserMarker
