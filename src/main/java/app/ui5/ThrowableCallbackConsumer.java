/*
 * RxJava error consumer that converts each throwable into ErrorDetails through ErrorMapper and
 * passes only the resulting message to the onError callback, dropping the other details.
 */
package app.ui5;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function1;
import app.message.ErrorDetails;
import app.message.ErrorMapper;
import kotlin.jvm.internal.Intrinsics;

public final class ThrowableCallbackConsumer implements Consumer {
    public final Function1 onError;

    public ThrowableCallbackConsumer(Function1 onError) {
        this.onError = onError;
    }

    @Override
    public void accept(Object o) {
        final Throwable throwable = (Throwable) o;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        ErrorDetails errorDetails = ErrorMapper.map(throwable);
        onError.invoke(errorDetails.message);
    }
}
