package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

/**
 * One month of a call anchor's income (IncomeDetailActivity): call, gift and interaction income
 * and the amount withdrawn in that month.
 */
class ContributionItem {
    @SerializedName("date")
    val date: String? = null
    @SerializedName("chat_income")
    val chatIncome: Long = 0
    @SerializedName("gift_income")
    val giftIncome: Long = 0
    @SerializedName("interaction_income")
    val interactionIncome: Long = 0
    @SerializedName("withdraw")
    val withdraw: Long = 0
}
