package com.cylaria.abroad.component.constant

/**
 * Matching is exact and case-sensitive, so "StarShow" returns false.
 */
object StarAppFilter {

    /**
     * 判断应用名是否为 starcrazy 或 starshow。
     *
     * @param appName 应用名称
     * @return 是其中之一时返回 true
     */
    @JvmStatic
    fun isStarApp(appName: String): Boolean = appName in arrayOf("starcrazy", "starshow")
}
