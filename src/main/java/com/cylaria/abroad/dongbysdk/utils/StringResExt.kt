package com.cylaria.abroad.dongbysdk.utils

/** The string resource with this id, formatted with the arguments. */
fun Int.getString(vararg formatArgs: Any?): String = ResUtils.getString(this, *formatArgs)

/** Shows this text as a toast. */
fun String.showToast() = ToastUtils.showToast(this)
