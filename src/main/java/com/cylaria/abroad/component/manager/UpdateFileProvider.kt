/*
 * Supplies the download target for every URL: a file named update inside the update folder, whose
 * directories are created first.
 */
package com.cylaria.abroad.component.manager

import java.io.File

object UpdateFileProvider : org.lzh.framework.updatepluginlib.c.a_2 {

    override fun a(url: String?): File {
        val dir = UpdateDirProvider()
        dir.mkdirs()
        return File(dir, "update")
    }

}
