/*
 * Lets an update through only when its updateUrl is a non-empty string.
 */
package com.cylaria.abroad.component.manager

object UpdateFilter: org.lzh.framework.updatepluginlib.d.d {
    override fun a(update: org.lzh.framework.updatepluginlib.d.c?): Boolean {
        val url = update!!.updateUrl
        return !url.isEmpty()
    }
}
