// Stand-in for UpdatePlugin's obfuscated check callback (org.lzh.framework.updatepluginlib.b.d).
// a_2 calls every method on the main thread.
package org.lzh.framework.updatepluginlib.b;

public interface d {

    /** A check has started. */
    void b();

    /** The check found an update that passed the filter; it is about to be offered. */
    void a(org.lzh.framework.updatepluginlib.d.c update);

    /** The user chose to skip this update (the ask dialog's ignore button). */
    void b(org.lzh.framework.updatepluginlib.d.c update);

    /** The user cancelled: declined the update or the install. */
    void c();

    /** The check ended with nothing to offer. */
    void d();

    /** The check, the download or the install hand-off failed. */
    void a(Throwable e);
}
