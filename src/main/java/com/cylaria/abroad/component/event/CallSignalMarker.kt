/*
 * Declares an empty class; only its type distinguishes its instances.
 */
package com.cylaria.abroad.component.event

class CallSignalMarker
