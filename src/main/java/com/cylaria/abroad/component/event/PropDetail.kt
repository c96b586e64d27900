package com.cylaria.abroad.component.event

import com.cylaria.abroad.component.model.AuthorityInfo
import com.cylaria.abroad.component.model.UserInfo

/**
 * 道具及详情
 * @property prop 道具
 * @property detail 用户详情
 * */
class PropDetail(val prop: AuthorityInfo, val detail: UserInfo?)
