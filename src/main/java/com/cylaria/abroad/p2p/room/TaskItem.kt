/*
 * Gson model of one task: id, content and price, plus a local selection flag.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

class TaskItem {
    @SerializedName("task_id")
    val taskId: Int = 0

    @SerializedName("task_content")
    val taskContent: String? = null

    @SerializedName("task_price")
    val taskPrice: String? = null

    var selected: Boolean = false
}
