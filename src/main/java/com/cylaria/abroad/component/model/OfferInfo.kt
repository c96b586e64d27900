/*
 * Extends MemberStatus with the "cgold" amount, kept as a string.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class OfferInfo : MemberStatus() {

    @SerializedName("cgold")
    var offerGold = "0"

}
