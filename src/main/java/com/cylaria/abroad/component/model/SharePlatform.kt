/*
 * Pairs a FragmentCallback class with an icon and a name; only platformClass is visible outside
 * the class.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.component.share.FragmentCallback

class SharePlatform<T : FragmentCallback> constructor(
        val platformClass: Class<T>,
        private val icon: Int,
        private val name: String
)
