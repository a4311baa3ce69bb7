/*
 * Resumption state for the suspending ApiClient.requestWithBody call. Its fields hold values that
 * must survive a suspension, and resuming re-enters that method.
 */
package app.export;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;

public final class DeleteContinuation extends ContinuationImpl {
    public Object input;
    public final ApiClient owner;
    public Object result;
    public Function3 content;
    public int stateBits;

    public DeleteContinuation(ApiClient owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the state machine as being resumed
        this.stateBits |= Integer.MIN_VALUE;
        // Re-enters requestWithBody with this object as the continuation; the three leading
        // arguments are passed as null.
        return this.owner.requestWithBody(null, null, null, this);
    }
}
