/*
 * Listener told each time the host view completes a layout pass.
 */
package com.cylaria.abroad.component.danmaku

interface DanmakuCallback {
    fun onReady(): Unit
}
