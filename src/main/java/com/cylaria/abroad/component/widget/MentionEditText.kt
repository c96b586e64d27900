/*
 * Provides an edit field that inserts "mask + content + space" at the cursor and tags that run
 * with an invisible marker span. The marker stores the inserted string. Deleting a single
 * character inside a tagged run removes the whole run once its stored string no longer appears in
 * the text. Callers can read the first marker's string or strip every tagged run.
 */
package com.cylaria.abroad.component.widget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet

class MentionEditText : AppCompatEditText {
    /**
     * This is reused and cleared for each insertion.
     */
    private val mentionBuilder

            : StringBuilder = StringBuilder()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun removeMentionSpans() {
        if (text.toString().length > 0) {
            // Span positions are read fresh for each span, so earlier deletions do not leave stale
            // offsets.
            val spans = text.getSpans(0, text.length, MentionSpan::class.java)
            for (span in spans) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                text.delete(start, end)
            }
        }
    }

    fun insertMention(mask: String, content: String) {
        if (mask.isNotEmpty()) {
            mentionBuilder.clear()
            mentionBuilder.append(mask).append(content).append(" ")
            text.insert(selectionStart, mentionBuilder.toString())
            val ssb = SpannableString(text)
            val start = selectionEnd - mentionBuilder.toString().length
            val end = selectionEnd
            applySpan(ssb, SpanInfo(start, end, mentionBuilder.toString()))
            // The text is copied into a SpannableString, the span is applied to the copy and the
            // copy is set back, which replaces the field's content.
            setText(ssb)
            setSelection(end)
        }
    }

    private fun applySpan(ssb: Spannable, spanInfo: SpanInfo) {
        ssb.setSpan(
            MentionSpan(spanInfo.text2), spanInfo.start,
            spanInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Only single-character deletions are handled. Example: backspacing the trailing space of
        // "@Ann " leaves "@Ann", which no longer contains "@Ann ", so the rest of the run is
        // deleted.
        if (lengthBefore == 1 && lengthAfter == 0) {
            val spans = this.text.getSpans(0, this.text.length, MentionSpan::class.java)
            for (span in spans) {
                val spanStart = this.text.getSpanStart(span)
                val spanEnd = this.text.getSpanEnd(span)
                if (spanStart <= start && spanEnd >= start) {
                    if (!this.text.contains(span.mentionText)) {
                        this.text.delete(spanStart, spanEnd)
                        // At most one run is removed per keystroke.
                        break
                    }
                }
            }
        }
    }

    /**
     * Returns the first marker's stored string, or "" when there is no marker.
     */
    val spanText: String
        get() {
            val spans = text.getSpans(0, text.length, MentionSpan::class.java)
            if (spans.size > 0) {
                return spans[0].mentionText
            }
            return ""
        }

    /**
     * Both update methods are empty, so the text looks unchanged; the span only marks a range.
     */
    private inner class MentionSpan(what: String) : MetricAffectingSpan() {
        val mentionText: String

        init {
            mentionText = what
        }

        override fun updateMeasureState(p: TextPaint) {}
        override fun updateDrawState(tp: TextPaint) {}
    }

    private inner class SpanInfo(val start: Int, val end: Int, val text2: String)
}
