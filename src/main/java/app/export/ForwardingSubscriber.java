/*
 * Adapts the app's Observer callbacks onto one of two sinks fixed at construction: an RxJava
 * Emitter or a coroutine SendChannel. Each callback switches on kind to pick the sink.
 */
package app.export;

import app.observable.Observer;
import kotlinx.coroutines.channels.SendChannel;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Emitter;

/**
 * Kind 0 forwards to target as an Rx Emitter, and any other kind treats target as a SendChannel.
 */
public final class ForwardingSubscriber implements Observer {
    public final int kind;
    public final Object target;

    public ForwardingSubscriber(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete() {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                ((Emitter) target).onComplete();
                break;
            default:
                ((SendChannel) target).close(null);
                break;
        }
    }

    @Override
    public final void onNext(Object value) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                // Only the Emitter path checks for null values.
                Intrinsics.checkNotNullParameter(value, "value");
                ((Emitter) target).onNext(value);
                break;
            default:
                ((SendChannel) target).offer(value);
                break;
        }
    }
}
