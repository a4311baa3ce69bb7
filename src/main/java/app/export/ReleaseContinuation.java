/*
 * Resumption state for the suspending ReleaseOwner.release call. It keeps the resumed value, and
 * resuming re-enters release.
 */
package app.export;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReleaseContinuation extends ContinuationImpl {
    public Object input;
    public final ReleaseOwner owner;
    public int stateBits;

    public ReleaseContinuation(ReleaseOwner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Unlike the ApiClient continuations, the resumed value goes into input.
        this.input = result;
        // sign bit marks the state machine as being resumed
        this.stateBits |= Integer.MIN_VALUE;
        // Re-enters release with a null first argument and this object as the continuation.
        return owner.release(null, this);
    }
}
