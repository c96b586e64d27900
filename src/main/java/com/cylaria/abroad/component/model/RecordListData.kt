/*
 * Response wrapper for a list of records whose fields arrive as strings; the list starts empty,
 * not null, when built by the constructor.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class RecordListData:BaseResponse(){
    @SerializedName("data")
    var data  = arrayListOf<RecordItem>()

    class RecordItem{
        @SerializedName(value = "id")
        private val strId=""
        @SerializedName(value = "chat_anchor_id")
        private val chatAnchorId = ""
        @SerializedName(value = "amount")
        val amount = ""
        @SerializedName(value = "status")
        private val strStatus = "0"
        // The "memo" key is stored under the name payType and is private, like the id, the anchor
        // id and the status.
        @SerializedName(value = "memo")
        private val payType = ""
        @SerializedName(value = "ctime")
        val ctime = ""
        @SerializedName(value = "type")
        val type = "1"
    }
}
