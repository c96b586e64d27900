/*
 * Mutable holder for session extra details; sortOrder starts as "0", level as 1, the rest null.
 */
package com.cylaria.abroad.component.model

class SessionExtraInfo {
    var name: String? = null
    var alias: String? = null
    var iconUrl: String? = null
    var remark: String? = null
    var extra: String? = null
    var code: String? = null
    var sortOrder: String = "0"
    var level: Int = 1
}
