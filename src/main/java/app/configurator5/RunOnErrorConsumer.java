/*
 * Rx error consumer that ignores which error arrived and simply runs the stored callback, after
 * casting the item to Throwable and checking it is not null.
 */
package app.configurator5;

import kotlin.jvm.functions.Function0;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class RunOnErrorConsumer implements Consumer {
    public final Function0 onError;

    public RunOnErrorConsumer(Function0 onError) {
        this.onError = onError;
    }

    @Override
    public void accept(Object it) {
        Intrinsics.checkNotNullParameter((Throwable) it, "it");
        onError.invoke();
    }
}
