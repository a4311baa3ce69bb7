/*
 * RxJava error consumer that turns a throwable into a user message through ErrorMapper and shows
 * it. It holds no state, so the one shared instance serves every subscription.
 */
package sender;

import io.reactivex.rxjava3.functions.Consumer;
import app.message.ErrorDetails;
import app.message.ErrorMapper;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorLogger implements Consumer {
    public static final ErrorLogger instance = new ErrorLogger();

    @Override
    public void accept(Object obj) {
        // Anything other than a Throwable fails here with ClassCastException.
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        ErrorDetails.Companion.getClass();
        // Shows the mapped message at once; nothing is rethrown.
        ErrorMapper.map(throwable).message.show();
    }
}
