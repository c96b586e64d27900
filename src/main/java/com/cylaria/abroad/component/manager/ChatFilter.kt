/*
 * Masks chat text with server-supplied word rules keyed by level: levels 1 and 2 feed
 * maskSensitiveWords, and level 3 feeds maskBlockedWords. loadFilters restores the rules and their
 * version from CacheHelper. It fetches only when that version differs from the session's
 * chatFilterVersion. FilterFetchCallback rebuilds the rules, derives each rule's words from its
 * raw string and caches both list and version. While filters is empty, both masking calls return
 * the text unchanged.
 */
package com.cylaria.abroad.component.manager

import com.cylaria.abroad.component.model.PagedResponse
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.jvm.JvmStatic

object ChatFilter {
    private var filters = ArrayList<Filter?>()

    @JvmStatic
    fun loadFilters() {
        var v = CacheHelper.getOrDefault("chatFilterVersion", 0L)
        val l = CacheHelper.getOrDefault("chatFilter", filters)
        filters = l
        // An empty cached list forces the version to -1, so the fetch runs unless the session
        // version is also -1.
        if (filters.isEmpty()) {
            v = -1L
        }
        val currentV = SessionBean.getSessionBeanOrNew().chatFilterVersion
        if (v != currentV) {
            HttpCallManager.request(null, "/app/filter/filter.php",
                    RequestParams.createGetSync().withoutLogin(),
                    FilterFetchCallback
            )
        }
    }

    @JvmStatic
    fun maskSensitiveWords(text: String): String {
        var text1 = text
        // Level 1 runs before level 2, so level-2 words are matched against text that level 1 has
        // already masked.
        var find: Filter? = findRule(filters, 1)
        text1 = maskWithRule(text1, find)
        find = findRule(filters, 2)
        text1 = maskWithRule(text1, find)
        return text1
    }

    @JvmStatic
    fun maskBlockedWords(text: String): String {
        val find: Filter? = findRule(filters, 3)
        return maskWithRule(text, find)
    }

    /**
     * Blank text is returned as is. Otherwise each word is replaced case-insensitively by one star
     * per character, plus seven more at level 2. For example, "spam" becomes four stars at level 1
     * and eleven at level 2.
     */
    private fun maskWithRule(text: String, filterRule: Filter?): String {
        var text1 = text
        if (text1.trim() ==  "") {
            return text1
        }
        if (filterRule != null) {
            val all: List<String>? = filterRule.words
            if (all != null) {
                for (s in all) {
                    val sb = StringBuilder()
                    for (i in s.indices) {
                        sb.append("*")
                    }
                    if (filterRule.level == 2) {
                        sb.append("*******")
                    }
                    text1 = text1.replace(s, sb.toString(), true)
                }
            }
        }
        return text1
    }

    /**
     * Only the first rule with the given level is ever used.
     */
    private fun findRule(v: ArrayList<Filter?>, level: Int?): Filter? {
        for (rule in v) {
            if (rule?.level == level) {
                return rule
            }
        }
        return null
    }

    private object FilterFetchCallback : LoadCallback {

        override fun onResult(success: Boolean, data: String?, exception: IOException?) {

            if (success) {
                val t = object : TypeToken<PagedResponse<Filter>>() {

                }.type

                val response: PagedResponse<Filter> = GsonUtils.fromJson4(data, t) as PagedResponse<Filter>? ?: return


                if (response.resultState) {
                    // filters is cleared before the list is checked, so a successful response
                    // without a list empties the rules and caches nothing.
                    filters.clear()
                    response.list?.let {
                        filters.addAll(it)
                        for (rule in filters) {
                            if (rule == null) {
                                continue
                            }
                            // Levels 1 and 3 hold comma-separated words, so "a,b" becomes
                            // ["a","b"]. Level 2 keeps the whole string, commas included, as a
                            // single word.
                            if (rule.level == 1 || rule.level == 3) {
                                rule.word?.let {
                                    rule.words = it.split(",", ignoreCase = true)
                                }
                            } else if (rule.level == 2) {
                                rule.word?.let {
                                    rule.words = arrayListOf(it)
                                }
                            }
                        }
                        CacheHelper.put("chatFilter", filters)
                        CacheHelper.put("chatFilterVersion", SessionBean.getSessionBeanOrNew().chatFilterVersion)
                    }
                }
            }

        }

    }

    /**
     * words is filled only by the fetch callback and is cached along with the rule.
     */
    class Filter {
        var level: Int? = 1
        var word: String? = null
        var words: List<String>? = null
    }
}
