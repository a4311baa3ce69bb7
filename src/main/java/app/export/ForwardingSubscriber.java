package app.export;

import app.observable.Observer;
import fj.b0_2;
import fj.e0_2;
import fj.m_2;
import kotlin.jvm.internal.Intrinsics;
import yf.b_2;

/**
 * Kind 0 forwards to target as a b_2, and any other kind treats target as a b0_2.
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
                ((b_2) target).onComplete();
                break;
            default:
                e0_2.a((b0_2) target, null, 1, null);
                break;
        }
    }

    @Override
    public final void onNext(Object value) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                // Only kind 0 rejects null values; other kinds forward them unchecked.
                Intrinsics.checkNotNullParameter(value, "value");
                ((b_2) target).onNext(value);
                break;
            default:
                ((m_2) ((b0_2) target)).x(value);
                break;
        }
    }
}
