// Stand-in for UpdatePlugin's obfuscated update strategy (org.lzh.framework.updatepluginlib.e.d):
// the three choices a_2 asks about while offering, downloading and installing an update.
package org.lzh.framework.updatepluginlib.e;

public interface d {

    /** Called on the main thread for an offered update: true asks the user first, false downloads at once. */
    boolean a(org.lzh.framework.updatepluginlib.d.c update);

    /** True hands the downloaded file to the installer at once; false asks the user first. */
    boolean a();

    /** True reports download progress through the c.h factory's handler; false downloads quietly. */
    boolean b();
}
