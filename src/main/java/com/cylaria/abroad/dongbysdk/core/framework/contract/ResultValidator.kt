/*
 * Validates a typed result with a hint and code, and exposes an array of codes.
 */
package com.cylaria.abroad.dongbysdk.core.framework.contract

/**
 * 结果校验器
 */
interface ResultValidator<T> {
    fun getCodes(): Array<Int>
    fun validate(result: T, hint: String, code: Int): Boolean
}
