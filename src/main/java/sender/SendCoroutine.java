/*
 * Two-argument suspend block that shows a quote error. It carries the sender, mail return mode and
 * error, and passes them to QuoteSender.showQuoteError when run. It finishes in one step without
 * suspending and returns Unit.
 */
package sender;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SendCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final QuoteSender sender;

    public final MailReturnMode mode;

    public final Throwable error;

    public SendCoroutine(QuoteSender quoteSender, MailReturnMode mailReturnMode, Throwable error, Continuation completion) {
        super(2, completion);
        this.sender = quoteSender;
        this.mode = mailReturnMode;
        this.error = error;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SendCoroutine(this.sender, this.mode, this.error, completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        SendCoroutine sendCoroutine = (SendCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        sendCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the incoming value is a failure result, so the error is shown only on a
        // normal start.
        ResultKt.throwOnFailure(obj);
        // The same mode and error given at construction are shown each time this runs.
        QuoteSender.showQuoteError(this.sender, this.mode, this.error);
        return Unit.INSTANCE;
    }
}
