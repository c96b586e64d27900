package com.cylaria.abroad.component.data.model

import com.google.gson.annotations.SerializedName

/**
 * One paid top-up of the history list (/myprofile/mypay_list.php): time in seconds, the title of
 * what was bought and the amount credited.
 */
class TopUpRecord {
    @SerializedName("time")
    var time: Long = 0

    @SerializedName("title")
    var title: String = ""

    @SerializedName("amount")
    var amount: Long = 0
}
