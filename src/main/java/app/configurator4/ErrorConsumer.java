/*
 * Turns each throwable from an RxJava stream into an error event. ErrorMapper converts the
 * throwable, and the resulting message is passed to the Navigator's onErrorEvent; a null throwable
 * fails the parameter check instead.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Consumer;
import app.message.ErrorDetails;
import app.message.ErrorMapper;
import app.startup.Navigator;
import kotlin.jvm.internal.Intrinsics;
public final class ErrorConsumer implements Consumer {
    public final Navigator sink;

    public ErrorConsumer(Navigator navigator) {
        this.sink = navigator;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "throwable");
        ErrorDetails.Companion.getClass();
        // The message is the one ErrorMapper derives from the throwable.
        this.sink.onErrorEvent(ErrorMapper.map(th).message);
    }
}
