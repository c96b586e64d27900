// Stand-in for UpdatePlugin's obfuscated update filter (org.lzh.framework.updatepluginlib.d.d):
// true means the parsed update is offered, false means the check ends with nothing to offer.
package org.lzh.framework.updatepluginlib.d;

public interface d {

    boolean a(c update);
}
