// Stand-in for UpdatePlugin's obfuscated shared configuration (org.lzh.framework.updatepluginlib.b_2):
// one process-wide set of parts (check entity, strategy, filter, callback, parser, file provider)
// that every check run by a_2 uses. Each setter returns the configuration so calls chain.
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.util.ActivityManager;

public final class b_2 {

    private static final b_2 INSTANCE = new b_2();

    org.lzh.framework.updatepluginlib.d.a_2 entity;
    org.lzh.framework.updatepluginlib.e.d strategy;
    org.lzh.framework.updatepluginlib.d.d filter;
    org.lzh.framework.updatepluginlib.b.d callback;
    org.lzh.framework.updatepluginlib.d.e parser;
    org.lzh.framework.updatepluginlib.c.a_2 fileProvider;

    private b_2() {
    }

    /** The shared configuration. Starts following activities, so a_2 can find one to ask in. */
    public static b_2 a() {
        ActivityManager.get();
        return INSTANCE;
    }

    public synchronized b_2 a(org.lzh.framework.updatepluginlib.d.a_2 entity) {
        this.entity = entity;
        return this;
    }

    public synchronized b_2 a(org.lzh.framework.updatepluginlib.e.d strategy) {
        this.strategy = strategy;
        return this;
    }

    public synchronized b_2 a(org.lzh.framework.updatepluginlib.d.d filter) {
        this.filter = filter;
        return this;
    }

    public synchronized b_2 a(org.lzh.framework.updatepluginlib.b.d callback) {
        this.callback = callback;
        return this;
    }

    public synchronized b_2 a(org.lzh.framework.updatepluginlib.d.e parser) {
        this.parser = parser;
        return this;
    }

    public synchronized b_2 a(org.lzh.framework.updatepluginlib.c.a_2 fileProvider) {
        this.fileProvider = fileProvider;
        return this;
    }
}
