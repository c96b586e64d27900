/*
 * Pairs a member status with message text read from JSON. spannedMessage has no SerializedName and
 * is typed as a SpannableStringBuilder.
 */
package com.cylaria.abroad.game.model

import android.text.SpannableStringBuilder
import com.cylaria.abroad.component.model.MemberStatus
import com.google.gson.annotations.SerializedName

class UserMessage {

    @SerializedName("user")
    val user: MemberStatus? = null
    @SerializedName("message")
    val message: String? = ""

    var spannedMessage: SpannableStringBuilder? = null

}
