/*
 * Gson model of a task center: titled groups of task items plus the "is_binding" flag. Groups and
 * items implement Serializable, so they can go through Java serialization.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 任务中心
 */
class TaskCenterInfo : BaseResponse() {
    @SerializedName("task")
    var task: ArrayList<TaskGroup>? = null

    @SerializedName("is_binding")
    var isBondPhone = false

    class TaskGroup : Serializable {
        @SerializedName("tasks")
        var tasks: ArrayList<TaskItem>? = null

        @SerializedName("title")
        var title: String? = null
    }

    class TaskItem : Serializable {
        @SerializedName("count")
        var count = 0 //总数量

        @SerializedName("description")
        var description: String? = null

        /**
         * Both counters default to 0 when their JSON key is missing, so an item with no data reads
         * as 0 of 0.
         */
        @SerializedName("finishTimes")
        var finishTimes = 0 //完成次数

        @SerializedName("id")
        var id = 0

        @SerializedName("name")
        var name: String? = null

        @SerializedName("reward")
        var reward: String? = null

        @SerializedName("status")
        var status = 0

        @SerializedName("icon")
        var icon = ""
    }
}
