package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.data.model.BaseResponse

/**
 * A response wrapper whose payload is a nullable SettlementInfo.
 */
class RoomStateHolder : BaseResponse<SettlementInfo?>()
