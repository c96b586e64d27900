/*
 * Paged list of RankedRoom entries, plus the caller's own RankedRoom under self, which is null if
 * absent.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class SelfInfo : PagedResponse<RankedRoom>() {

    @SerializedName("self")
    var self: RankedRoom? = null
}
