package com.cylaria.abroad.component.event

/**
 * 开启标志
 * */
class OpenFlag(val open: Boolean)
