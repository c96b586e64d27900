/*
 * Response envelope carrying one AnchorDetail as its DataResponse payload.
 */
package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.model.DataResponse

class AnchorResponse: DataResponse<AnchorDetail>()
