// Stand-in for UpdatePlugin's obfuscated download-notification factory
// (org.lzh.framework.updatepluginlib.c.h): makes the b.e that receives one download's progress.
package org.lzh.framework.updatepluginlib.c;

import android.app.Activity;

public interface h {

    org.lzh.framework.updatepluginlib.b.e a(org.lzh.framework.updatepluginlib.d.c update, Activity activity);
}
