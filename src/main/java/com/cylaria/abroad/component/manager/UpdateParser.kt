/*
 * Turns the update endpoint's raw JSON into the plugin's update model. VersionUpdateInfo fields
 * are copied over, cancelable is inverted before it is passed on, and the version goes through
 * toInt.
 */
package com.cylaria.abroad.component.manager

import com.cylaria.abroad.component.model.VersionUpdateInfo
import com.cylaria.abroad.dongbysdk.utils.GsonUtils

object UpdateParser: org.lzh.framework.updatepluginlib.d.e {
    override fun a(raw: String?): org.lzh.framework.updatepluginlib.d.c {
        val bean= GsonUtils.fromJson5(raw, VersionUpdateInfo::class.java)
        val update= org.lzh.framework.updatepluginlib.d.c().apply {
            b(bean.url)
            // Negated, so a cancelable update passes false here and a non-cancelable one passes
            // true.
            b(!bean.cancelable)
            a(false)
            a(bean.upgradeContent)
            c(bean.name)
            a(bean.version.toInt())
        }
        return update
    }

}
