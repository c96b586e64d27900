package com.cylaria.abroad.component.event;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * Holds either plain text or styled text. The constructor used sets one field and leaves the other
 * null.
 */
public class TextMessage implements Serializable {
    String message;

    SpannableStringBuilder sb;

    public String getMessage() {
        return message;
    }

    public SpannableStringBuilder getSb() {
        return sb;
    }

    public TextMessage(SpannableStringBuilder sb) {
        this.sb = sb;
    }

    public TextMessage(String message) {
        this.message = message;
    }
}
