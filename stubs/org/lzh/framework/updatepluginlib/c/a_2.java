// Stand-in for UpdatePlugin's obfuscated download-file provider
// (org.lzh.framework.updatepluginlib.c.a_2): maps an update's URL to the file it is saved in.
package org.lzh.framework.updatepluginlib.c;

import java.io.File;

public interface a_2 {

    File a(String url);
}
