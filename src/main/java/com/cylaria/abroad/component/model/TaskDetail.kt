/*
 * Task response on top of BaseResponse. It holds car and task descriptions, an integer reward that
 * is 0 if absent, and the user_info record read into tempUserData. The descriptions and the user
 * stay null when their keys are missing.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class TaskDetail : BaseResponse() {

    //座驾介绍
    @SerializedName("car_description")
    var carDescription: String? = null

    //任务介绍
    @SerializedName("task_description")
    var taskDescription: String? = null

    //任务赏金
    @SerializedName("task_reward")
    var taskReward: Int = 0

    //用户信息
    @SerializedName("user_info")
    var tempUserData: UserInfo? = null

}
