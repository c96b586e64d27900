package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.data.model.BaseResponse

/**
 * Response envelope whose payload is a RankResponse.
 */
class ZListResponse: BaseResponse<RankResponse>()
