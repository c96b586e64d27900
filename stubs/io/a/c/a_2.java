// Stand-in for RxJava's Action under its obfuscated name (io.a.c.a_2): work run when a source
// completes.
package io.a.c;

public interface a_2 {
    void a();
}
