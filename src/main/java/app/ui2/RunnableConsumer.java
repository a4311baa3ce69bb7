/*
 * Shared stateless Consumer that runs each emitted Function0; any other value fails the cast.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;
import io.reactivex.rxjava3.functions.Consumer;

public final class RunnableConsumer implements Consumer {
    public static final RunnableConsumer INSTANCE = new RunnableConsumer();

    @Override
    public void accept(Object obj) {
        ((Function0) obj).invoke();
    }
}
