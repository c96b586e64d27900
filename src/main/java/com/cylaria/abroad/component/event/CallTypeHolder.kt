package com.cylaria.abroad.component.event

/**
 * 通话类型标志
 * */
class CallTypeHolder(private val callType: Int)
