// Stand-in for RxJava's Schedulers under its obfuscated name (io.a.f.a_2): hands out the
// rxjava2 I/O scheduler.
package io.a.f;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    private a_2() {
    }

    /** The scheduler for blocking I/O work (io.reactivex.schedulers.Schedulers.io()). */
    public static Scheduler a() {
        return Schedulers.io();
    }
}
