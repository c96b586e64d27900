// Stand-in for Luban's obfuscated compression callback d: a() when work starts, a(File) with the
// result, a(Throwable) on failure. All three arrive on the main thread.
package top.zibin.luban;

import java.io.File;

public interface d {
    void a();

    void a(File file);

    void a(Throwable e);
}
