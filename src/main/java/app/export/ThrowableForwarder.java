/*
 * RxJava consumer that casts each item to Throwable, rejects null, and passes it unchanged to a
 * wrapped consumer without adding any handling of its own.
 */
package app.export;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ThrowableForwarder implements Consumer {
    public final Consumer delegate;

    public ThrowableForwarder(Consumer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Object o) throws Throwable {
        // An item of another type fails here with ClassCastException.
        Throwable throwable = (Throwable) o;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        this.delegate.accept(throwable);
    }
}
