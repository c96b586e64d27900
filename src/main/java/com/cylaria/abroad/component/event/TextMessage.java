/*
 * Holds either a plain message string or a styled SpannableStringBuilder, depending on which
 * constructor ran. Because sb is transient, writeObject writes its text after the default fields
 * and readObject rebuilds a plain builder from it. The characters survive a round trip but the
 * spans are lost, and a null sb comes back as null.
 */
package com.cylaria.abroad.component.event;

import android.text.SpannableStringBuilder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class TextMessage implements Serializable {
    String message;

    transient SpannableStringBuilder sb;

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

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(sb != null ? sb.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String text = (String) in.readObject();
        sb = text != null ? new SpannableStringBuilder(text) : null;
    }
}
