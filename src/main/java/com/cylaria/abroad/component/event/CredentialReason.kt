package com.cylaria.abroad.component.event

import com.welraro.sdk.device.Credentials

/**
 * 鉴权信息及原因
 * */
class CredentialReason(
    private val credential: Credentials,
    private val startTime: Long,
    private val endTime: Long,
    private val reason: String
)
