// Stand-in for an RxJava timer source under its obfuscated name (io.a.e_2): an
// io.reactivex.Completable.timer that completes after a delay, with an action run on
// completion, and a subscribe that returns a cancel handle.
package io.a;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public final class e_2 {

    private final Completable source;

    private e_2(Completable source) {
        this.source = source;
    }

    /** Completes once after the delay (on rxjava2's computation scheduler). */
    public static e_2 a(long delay, TimeUnit unit) {
        return new e_2(Completable.timer(delay, unit));
    }

    /** Runs the action when the source completes. */
    public e_2 a(final io.a.c.a_2 action) {
        return new e_2(source.doOnComplete(new Action() {
            @Override
            public void run() {
                action.a();
            }
        }));
    }

    /** Subscribes; the returned handle cancels the timer and its action. */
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
