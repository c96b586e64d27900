/*
 * One scrolling comment: an index handed to binding, plus a mutable tag.
 */
package com.cylaria.abroad.component.danmaku

data class Danmaku(val index: Int = 0, var tag: Any? = null)
