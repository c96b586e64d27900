/*
 * Declares a memberless class; instances hold nothing but their type.
 */
package com.cylaria.abroad.component.event

class CallToneMarker
