// Stand-in for UpdatePlugin's obfuscated update model (org.lzh.framework.updatepluginlib.d.c),
// built by the d.e parser from the server's check reply and read by the filter, the ask dialog
// and the download.
package org.lzh.framework.updatepluginlib.d;

public class c {

    private String updateUrl = "";
    private boolean forced;
    private boolean ignorable;
    private String content;
    private String versionName;
    private int versionCode;

    /** Download URL of the new package. */
    public void b(String url) {
        updateUrl = url;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    /** When true the ask dialog offers no way to decline. */
    public void b(boolean forced) {
        this.forced = forced;
    }

    public boolean isForced() {
        return forced;
    }

    /** When true the ask dialog also offers to skip this update. */
    public void a(boolean ignorable) {
        this.ignorable = ignorable;
    }

    public boolean isIgnorable() {
        return ignorable;
    }

    /** The text shown in the ask dialog. */
    public void a(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /** The version name shown as the ask dialog's title. */
    public void c(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void a(int versionCode) {
        this.versionCode = versionCode;
    }
}
