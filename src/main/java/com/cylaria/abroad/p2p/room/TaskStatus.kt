/*
 * Gson model of a task's status code, its TaskItem and a message string.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

class TaskStatus {

    @SerializedName("status")
    val status: Int = 0

    @SerializedName("task")
    val task: TaskItem? = null

    @SerializedName("mMsgContent")
    val msgContent: String? = null
}
