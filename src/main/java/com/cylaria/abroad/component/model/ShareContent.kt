/*
 * Plain holder for share text, image, links and a grid column count that defaults to 8.
 */
package com.cylaria.abroad.component.model

class ShareContent {
    var title: String? = null
    var content: String? = null
    var imageUrl: String? = null
    var linkUrl: String? = null
    val qrCode: String? = null
    var shareUrl: String? = title
    var spanCount = 8
}
