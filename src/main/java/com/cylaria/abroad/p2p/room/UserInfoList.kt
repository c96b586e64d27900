/*
 * Paged response whose items are parsed as UserInfo entries.
 */
package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.model.PagedResponse

class UserInfoList: PagedResponse<UserInfo>()
