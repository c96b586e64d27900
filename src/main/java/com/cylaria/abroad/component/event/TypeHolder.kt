package com.cylaria.abroad.component.event

/**
 * 类型标志
 * */
class TypeHolder(val type: Int)
