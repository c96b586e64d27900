/*
 * Handles the gift-list HTTP response and refreshes GiftManager's shared gift lists from it. A
 * parsed package with resultState set and a non-null list replaces allGifts, hotGifts, comboGifts
 * and sendableGifts. Each gift is sorted by bits in giftType and by isSell. Any other outcome,
 * failed call or rejected package alike, schedules another refreshGiftList after a delay of 2 ×
 * retryCount seconds: 2, then 4, then 6.
 */
package com.cylaria.abroad.component.manager

import com.cylaria.abroad.component.model.GiftPackage
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import io.a.e_2
import java.io.IOException
import java.util.concurrent.TimeUnit

internal object GiftListCallback : LoadCallback{
    override fun onResult(success: Boolean, text: String?, e: IOException?) {
        // Cleared before anything else so that refreshGiftList's guard lets the scheduled retry
        // through.
        GiftManager.fetching = false
        if(success){
            val giftPackage = GsonUtils.fromJson5<GiftPackage>(text, GiftPackage::class.java)
            // A package needs both resultState and a non-null list to count. Otherwise it falls
            // through to the retry below, just like a failed call.
            if (giftPackage.resultState && giftPackage.list != null) {
                // The four derived lists are emptied together so they only hold the latest
                // response; backpackGifts is left as it is.
                GiftManager.sendableGifts.clear()
                GiftManager.allGifts.clear()
                GiftManager.hotGifts.clear()
                GiftManager.comboGifts.clear()
                giftPackage.list?.let { gifts ->
                    GiftManager.allGifts.addAll(gifts.toList())
                    GiftManager.allGifts.forEach { gift ->
                        if (gift.giftType and 8 != 0) {
                            GiftManager.hotGifts.add(gift)
                        }
                        if (gift.giftType and 0x20 != 0) {
                            GiftManager.comboGifts.add(gift)
                        }
                        if (gift.isSell) {
                            GiftManager.sendableGifts.add(gift)
                        }
                    }
                }
                GiftManager.fetching = false
                return;
            }
        }
        // Retry later; the delay grows with every failed attempt
        e_2.a((2L * GiftManager.retryCount++).toLong(), TimeUnit.SECONDS)
                .a(io.a.c.a_2 { GiftManager.refreshGiftList() })
                .a();
    }
}
