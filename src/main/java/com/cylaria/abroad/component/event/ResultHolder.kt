package com.cylaria.abroad.component.event

import com.cylaria.abroad.component.model.AuthorityInfo

/**
 * 结果标志
 * */
class ResultHolder(val result: AuthorityInfo.AuthorityExtra)
