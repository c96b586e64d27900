// Stand-in for RxJava's Disposable under its obfuscated name (io.a.a.b_2): a handle that
// cancels the work it was returned for.
package io.a.a;

public interface b_2 {
    void dispose();
}
