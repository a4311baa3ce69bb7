/*
 * RxJava Consumer passing each received error on to a Kotlin callback; the value is cast to
 * Throwable, and a null one fails the parameter check.
 */
package app.ui5;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorCallbackForwarder implements Consumer {
    
    public final Function1 onError;
    
    public ErrorCallbackForwarder(Function1 onError) {
        super();
        this.onError = onError;
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable)value;
        Intrinsics.checkNotNullParameter(error, "it");
        this.onError.invoke(error);
    }
}
