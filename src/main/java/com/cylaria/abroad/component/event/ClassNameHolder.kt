package com.cylaria.abroad.component.event

/**
 * 类名标志
 * @property className 类名
 * */
class ClassNameHolder(val className: String)
