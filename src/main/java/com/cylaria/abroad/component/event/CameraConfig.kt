/*
 * Holds one local-camera flag, which is true when the caller omits it.
 */
package com.cylaria.abroad.component.event

class CameraConfig(
    val enableLocalCamera: Boolean = true
)
