package app.configurator4;

import io.reactivex.rxjava3.functions.Consumer;
import app.message.ErrorWrapper;
import app.message.ErrorWrapperCompanion;
import n3.Navigator;
import kotlin.jvm.internal.Intrinsics;
/**
 * Shows any error through the navigator as a user-facing message.
 */
public final class ErrorConsumer implements Consumer {
    public final Navigator sink;

    public ErrorConsumer(Navigator navigator) {
        this.sink = navigator;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "throwable");
        ErrorWrapper.Companion.getClass();
        // The message is the one ErrorWrapper derives from the throwable.
        this.sink.showError(ErrorWrapperCompanion.fromThrowable(th).message);
    }
}
