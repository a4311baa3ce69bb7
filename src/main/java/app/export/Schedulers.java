/*
 * Turns a list into a Flowable whose emissions come from a CallbackDispatcher built over the list
 * with kind 0. BUFFER keeps every item the dispatcher emits while downstream is slower, so none
 * are dropped.
 */
package app.export;

import app.ui2.CallbackDispatcher;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Schedulers implements Function {
    public static final Schedulers instance = new Schedulers();

    @Override
    public Object apply(Object obj) {
        List downs = (List) obj;
        Intrinsics.checkNotNullParameter(downs, "downs");
        return io.reactivex.rxjava3.core.Flowable.create(new CallbackDispatcher(downs, 0), io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER);
    }
}
