package com.cylaria.abroad.component.event

/**
 * Token标志
 * */
class TokenHolder(val token: String)
