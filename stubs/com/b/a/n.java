// Stand-in for the key-value store's stored-text transform (obfuscated class com.b.a.n): the
// plain variant the app passes to the builder, which keeps stored text unchanged.
package com.b.a;

public class n {

    public n() {
    }

    /** Turns serialized text into the text that is stored. */
    public String a(String plain) {
        return plain;
    }

    /** Turns stored text back into serialized text. */
    public String b(String stored) {
        return stored;
    }
}
