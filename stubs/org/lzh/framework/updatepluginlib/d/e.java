// Stand-in for UpdatePlugin's obfuscated reply parser (org.lzh.framework.updatepluginlib.d.e):
// turns the raw check reply from the a.g fetcher into a d.c. Called on a worker thread.
package org.lzh.framework.updatepluginlib.d;

public interface e {

    c a(String raw) throws Exception;
}
