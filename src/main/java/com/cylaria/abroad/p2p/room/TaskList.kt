/*
 * Gson model that holds the "tell" and "move" task lists; either is null when absent.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class TaskList {
    @SerializedName("tell")
    val tellTasks: ArrayList<TaskItem>? = null

    @SerializedName("move")
    val moveTasks: ArrayList<TaskItem>? = null
}
