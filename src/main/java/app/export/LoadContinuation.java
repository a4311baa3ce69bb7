/*
 * Resumption state for the suspending static ApiClient.load. Its fields hold values that must
 * survive a suspension, and resuming re-enters load.
 */
package app.export;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class LoadContinuation extends ContinuationImpl {
    public Object input;
    public final ApiClient owner;
    public Object result;
    public Object scope;
    public boolean started;
    public int stateBits;
    public Object value;

    public LoadContinuation(ApiClient owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the state machine as being resumed
        this.stateBits |= Integer.MIN_VALUE;
        // Re-enters load with the owner and this continuation; the two middle arguments are passed
        // as null.
        return ApiClient.load(owner, null, null, this);
    }
}
