package com.cylaria.abroad.live.effect

/**
 * Outcome of one red packet (room push 75): who sent it, the winner rows and the SVGA animation
 * to play. A missing key leaves its field null. The JSON keys are the field names.
 */
class RedPacketResult {
    val senderName: String? = null
    val entries: List<RedPacketEntry>? = null
    val svgaUrl: String? = null
}
