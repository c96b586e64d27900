package com.cylaria.abroad.component.event

/**
 * 用户操作
 * @property uid 用户id
 * @property action 动作
 * */
class UidAction(val uid: String, val action: String)
