/*
 * RxJava Consumer that casts each received value to Throwable and passes it to a Kotlin error
 * callback; a null value is rejected by the parameter check, and a value that is not a Throwable
 * throws ClassCastException.
 */
package app.ui5;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorCallbackConsumer implements Consumer {
    
    public final Function1 onError;
    
    public ErrorCallbackConsumer(Function1 onError) {
        super();
        this.onError = onError;
    }
    
    public void accept( Object p1) {
        Throwable error = (Throwable)p1;
        Intrinsics.checkNotNullParameter(error, "it");
        this.onError.invoke(error);
    }
}
