/*
 * Gson model holding three separately keyed lists of MemberStatus. Each list stays null when its
 * key is absent from the JSON.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

open class BeanLists {
    @SerializedName("mBeanList1")
    val beanList1: ArrayList<MemberStatus>? = null
    @SerializedName("mBeanList2")
    val beanList2: ArrayList<MemberStatus>? = null
    @SerializedName("mBeanList3")
    val beanList3: ArrayList<MemberStatus>? = null
}
