/*
 * Holds the state of a suspended ProjectCodeLoader.load call, namely the last result and a label,
 * and on resumption calls load again with itself as the continuation.
 */
package app.ui5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    /**
     * Value or failure the coroutine was resumed with, stored before load is re-entered.
     */
    public Object result;
    public int label;
    public final ProjectCodeLoader this$0;

    public LoadContinuation(final ProjectCodeLoader this$0, final Continuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        result = object;
        // flags the call as resumed after a suspension
        label |= Integer.MIN_VALUE;
        // The first argument is passed as null.
        return this$0.load(null, this);
    }
}
