// Stand-in for UpdatePlugin's obfuscated download callback (org.lzh.framework.updatepluginlib.b.e),
// created per download by a c.h factory. a_2 calls every method on the main thread.
package org.lzh.framework.updatepluginlib.b;

import java.io.File;

public interface e {

    /** The download has started. */
    void a();

    /** Bytes written so far and the total size (-1 when the server does not say). */
    void a(long downloaded, long total);

    /** The download finished; the file is complete. */
    void a(File file);

    /** The download failed. */
    void a_(Throwable t);
}
