package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.data.model.BaseResponse

/**
 * A concrete subclass keeps AnchorDetail as the type argument for Gson.
 */
class AnchorResponse: BaseResponse<AnchorDetail>()
