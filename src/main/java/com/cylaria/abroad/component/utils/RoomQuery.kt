package com.cylaria.abroad.component.utils

/**
 * roomId and the entries of type may each be null.
 */
class RoomQuery(
        /**
         * 房间号
         */
        val roomId: String?,
        val type: Array<Int?>) {
    /** The non-null entries of [type], as the subscribers read them. */
    val types: List<Int> get() = type.filterNotNull()
}
