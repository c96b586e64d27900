package com.cylaria.abroad.component.event

/**
 * 通话信息
 * @property token token
 * @property channel 频道
 * @property uid 用户id
 */
class CallSession(val token: String?, val channel: String, val uid: String, private val callType: Int)
