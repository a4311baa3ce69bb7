/*
 * Suspension state for QuoteSender.sendQuoteWithBuilder. It holds the result and step label, and
 * resumes by calling that method again with itself.
 */
package sender;

import app.quote2.CartProcessManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendAlternateContinuation extends ContinuationImpl {

    public CartProcessManager manager;

    public Object result;

    public int label;

    public final QuoteSender sender;

    public SendAlternateContinuation(QuoteSender quoteSender, Continuation completion) {
        super(completion);
        this.sender = quoteSender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, marking the call as a resume while the lower bits of label stay
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        // The null argument is passed as is; the state lives in this object.
        return QuoteSender.sendQuoteWithBuilder(this.sender, null, this);
    }
}
