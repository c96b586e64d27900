package com.cylaria.abroad.component.event

/**
 * 是否获得标志
 * */
class GotFlag(val got: Boolean)
