/*
 * Binds DataResponse to a nullable SettlementInfo payload and adds no members.
 */
package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.model.DataResponse

class RoomStateHolder : DataResponse<SettlementInfo?>()
