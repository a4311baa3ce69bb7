/*
 * Suspension state for QuoteSender.sendQuoteWithSenderForm. It keeps the result and step label,
 * and on resume passes itself back in.
 */
package sender;

import app.quote2.CartProcessManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendContinuation extends ContinuationImpl {

    public CartProcessManager manager;

    public Object result;

    public int label;

    public final QuoteSender sender;

    public SendContinuation(QuoteSender quoteSender, Continuation completion) {
        super(completion);
        this.sender = quoteSender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the top bit to flag a resume; the other bits of label keep their value.
        this.label |= Integer.MIN_VALUE;
        // The method receives null together with this continuation.
        return QuoteSender.sendQuoteWithSenderForm(this.sender, null, this);
    }
}
