// Stand-in for an RxJava completable under its obfuscated name (io.a.a_2): wraps a Runnable in
// an io.reactivex.Completable, lets the caller pick the scheduler it runs on, and subscribes.
package io.a;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public final class a_2 {

    private final Completable source;

    private a_2(Completable source) {
        this.source = source;
    }

    /** A source that runs the runnable once when subscribed. */
    public static a_2 a(Runnable runnable) {
        return new a_2(Completable.fromRunnable(runnable));
    }

    /** Runs the subscription on the given scheduler. */
    public a_2 a(Scheduler scheduler) {
        return new a_2(source.subscribeOn(scheduler));
    }

    /** Subscribes; the returned handle cancels the work if it has not run yet. */
    public io.a.a.b_2 a() {
        final Disposable disposable = source.subscribe();
        return new io.a.a.b_2() {
            @Override
            public void dispose() {
                disposable.dispose();
            }
        };
    }
}
