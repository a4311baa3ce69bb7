/*
 * Resume object for DefaultPartsLoader.resolvePartsFor: on resume it saves the value in result,
 * sets the top bit of label and re-enters that method with itself as continuation and null, 0L,
 * false or 0 for every other argument.
 */
package app.configuration.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveCountContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DefaultPartsLoader owner;

    public ResolveCountContinuation(DefaultPartsLoader defaultPartsLoader, Continuation continuation) {
        super(continuation);
        this.owner = defaultPartsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DefaultPartsLoader.resolvePartsFor(this.owner, null, 0L, null, null, false, 0, null, this);
    }
}
