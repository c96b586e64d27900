/*
 * Response wrapper whose nested data object holds the chat income as a Long, defaulting to zero;
 * data is null when absent.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class IncomeData:BaseResponse(){
    @SerializedName(value = "data")
    var data:IncomeDetail? = null;
    class IncomeDetail{
        @SerializedName(value = "chat_income")
        val chatIncome:Long = 0
    }
}
