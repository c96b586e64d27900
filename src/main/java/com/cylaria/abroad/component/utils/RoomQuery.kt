package com.cylaria.abroad.component.utils

/**
 * roomId and the entries of type may each be null.
 */
class RoomQuery(
        /**
         * 房间号
         */
        val roomId: String?,
        val type: Array<Int?>)
