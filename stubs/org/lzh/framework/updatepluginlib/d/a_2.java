// Stand-in for UpdatePlugin's obfuscated check entity (org.lzh.framework.updatepluginlib.d.a_2):
// the check URL and the parameters sent with it. The a.g fetcher reads both.
package org.lzh.framework.updatepluginlib.d;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    /** Sets the check URL. */
    public a_2 a(String url) {
        this.url = url;
        return this;
    }

    /** The check URL. */
    public String b() {
        return url;
    }

    /** The request parameters; the map is live, so callers add to it directly. */
    public Map<String, String> c() {
        return params;
    }
}
