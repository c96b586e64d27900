/*
 * Paged list of MemberStatus audience entries, plus the total audience count.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

/**
 * 观众列表
 */
class AudienceListResponse : PagedResponse<MemberStatus>() {

    @SerializedName("mAudienceCount")
    var audienceCount: Int = 0
}
