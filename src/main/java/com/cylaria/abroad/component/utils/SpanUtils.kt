package com.cylaria.abroad.component.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Coloured text for labels: the screens' SpanUtils.xxx(...) calls.
 */
object SpanUtils {
    /** Colours each occurrence of part inside text; text without part comes back plain. */
    @JvmStatic
    fun highlight(text: String?, part: String?, color: Int): CharSequence {
        val source = text ?: ""
        val span = SpannableString(source)
        if (part.isNullOrEmpty()) return span
        var start = source.indexOf(part)
        while (start >= 0) {
            span.setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = source.indexOf(part, start + part.length)
        }
        return span
    }
}
