// Stand-in for UpdatePlugin's obfuscated check fetcher (org.lzh.framework.updatepluginlib.a.g):
// the app subclasses it to send the check request described by a d.a_2 and return the server's
// raw reply. a_2 calls it on a worker thread, so a() may block.
package org.lzh.framework.updatepluginlib.a;

public abstract class g {

    /** Sends the check request for the entity's URL and parameters; returns the raw reply. */
    public abstract String a(org.lzh.framework.updatepluginlib.d.a_2 entity) throws Exception;
}
