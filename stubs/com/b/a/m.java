// Stand-in for the key-value store's log callback (obfuscated interface com.b.a.m): receives
// the store's diagnostic messages.
package com.b.a;

public interface m {
    void a(String message);
}
