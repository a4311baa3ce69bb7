package app.export;

import cf.f_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a throwable to the delegate after a null check.
 */
public final class ThrowableForwarder implements f_2 {
    public final f_2 delegate;

    public ThrowableForwarder(f_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        this.delegate.accept(throwable);
    }
}
