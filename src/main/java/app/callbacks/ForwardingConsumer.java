package app.callbacks;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * The app's one-argument consumers that hand the value on, merged into one class: kind picks the
 * action.
 * - 0: target a function of the value (an error handler): it gets the value.
 */
public final class ForwardingConsumer implements Consumer<Object> {
    private final int kind;
    private final Object target;

    public ForwardingConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object value) {
        switch (kind) {
            default:
                ((Function1<Object, ?>) target).invoke(value);
                return;
        }
    }
}
