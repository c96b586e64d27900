/*
 * Gift with a count, compared by gift id. fromGiftBean builds a counted gift from a plain one by
 * copying its fields through reflection, and leaves count at zero.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class CountedGift : GiftInfo() {

    @SerializedName("count")
    var count = 0

    /**
     * Two counted gifts with the same giftId are equal, whatever their counts; hashCode returns
     * that id to match.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CountedGift) {
            giftId == other.giftId
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return giftId
    }

    companion object {
        fun fromGiftBean(giftBean: GiftInfo): CountedGift {
            val giftItem = CountedGift()
            try {
                // Only the fields declared directly on giftBean's runtime class are read, and each
                // is looked up by name on GiftInfo.
                val fields = giftBean.javaClass.declaredFields
                for (field in fields) {
                    // The companion is a static field: it is not the gift's own, and setting it throws.
                    if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                    val superField = giftItem.javaClass.superclass.getDeclaredField(field.name)
                    superField.isAccessible = true
                    field.isAccessible = true
                    superField.set(giftItem, field.get(giftBean))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return giftItem
        }
    }

}
