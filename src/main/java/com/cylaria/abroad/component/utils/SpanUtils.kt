package com.cylaria.abroad.component.utils

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication

/**
 * Coloured text for labels. As a builder: SpanUtils().append(text).setForegroundColor(color)...create(),
 * where a style applies to the text appended last; and the screens' SpanUtils.xxx(...) helpers.
 */
class SpanUtils {
    private val builder = SpannableStringBuilder()
    private var lastStart = 0

    fun append(text: CharSequence?): SpanUtils {
        lastStart = builder.length
        builder.append(text ?: "")
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        builder.setSpan(ForegroundColorSpan(color), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /** Sets the text appended last in bold. */
    fun bold(): SpanUtils {
        builder.setSpan(StyleSpan(Typeface.BOLD), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /** Colours the text appended last. */
    fun appendColor(color: Int): SpanUtils = setForegroundColor(color)

    /** Appends a drawable resource as an image, aligned by DynamicDrawableSpan's constant. */
    fun appendImage(resId: Int, align: Int): SpanUtils {
        lastStart = builder.length
        builder.append("img")
        val drawable = WelraroApplication.getInstance().resources.getDrawable(resId)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        builder.setSpan(ImageSpan(drawable, align), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /** Appends a drawable as an image, with the bounds it has (its own size when it has none); null appends nothing. */
    fun appendImage(drawable: Drawable?, align: Int): SpanUtils {
        drawable ?: return this
        lastStart = builder.length
        builder.append("img")
        if (drawable.bounds.isEmpty) drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        builder.setSpan(ImageSpan(drawable, align), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /** Underlines the text appended last. */
    fun setUnderline(): SpanUtils {
        builder.setSpan(UnderlineSpan(), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /** Makes the text appended last clickable (the TextView needs a LinkMovementMethod). */
    fun setClickSpan(span: ClickableSpan): SpanUtils {
        builder.setSpan(span, lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder = builder

    /** Sets the size of the text appended last, in dp when isDp, else in pixels. */
    fun setFontSize(size: Int, isDp: Boolean): SpanUtils {
        builder.setSpan(AbsoluteSizeSpan(size, isDp), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /** Short forms of append(text), setForegroundColor(color) and create(), as some screens call them. */
    fun a(text: CharSequence?): SpanUtils = append(text)

    fun a(color: Int): SpanUtils = setForegroundColor(color)

    /** Appends a drawable (with its bounds set) as an image, aligned by DynamicDrawableSpan's constant. */
    fun a(drawable: Drawable, align: Int): SpanUtils {
        lastStart = builder.length
        builder.append("img")
        builder.setSpan(ImageSpan(drawable, align), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun c(): SpannableStringBuilder = create()

    /** setUnderline(), as the exchange page's "go to" rows call it. */
    fun a(): SpanUtils = setUnderline()

    companion object {
        /** Colours each occurrence of part inside text; text without part comes back plain. */
        @JvmStatic
        fun highlight(text: String?, part: String?, color: Int): CharSequence {
            val source = text ?: ""
            val span = SpanUtils().append(source).create()
            if (part.isNullOrEmpty()) return span
            var start = source.indexOf(part)
            while (start >= 0) {
                span.setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = source.indexOf(part, start + part.length)
            }
            return span
        }

        /** The whole text in one colour. */
        @JvmStatic
        fun colorize(text: CharSequence?, color: Int): CharSequence = SpanUtils().append(text).setForegroundColor(color).create()

        /** The discount text drawn at sizeDp (density-independent pixels). */
        @JvmStatic
        fun buildDiscountSpan(text: String?, sizeDp: Int): Spannable {
            val span = SpanUtils().append(text ?: "").create()
            span.setSpan(AbsoluteSizeSpan(sizeDp, true), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }
    }
}

/** The whole text in one colour. */
fun String.toColorSpan(color: Int): CharSequence = SpanUtils().append(this).setForegroundColor(color).create()
