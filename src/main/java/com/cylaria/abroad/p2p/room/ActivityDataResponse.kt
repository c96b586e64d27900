package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.data.model.BaseResponse

/**
 * A concrete subclass keeps ActivityData as the type argument for Gson.
 */
class ActivityDataResponse: BaseResponse<ActivityData>()
