/*
 * Resume object for DefaultPartsLoader.loadPossibilities, with a slot for a ConfigurationRequest.
 * On resume it saves the value in result, ORs Integer.MIN_VALUE into label and calls
 * loadPossibilities with a null argument and itself as the continuation.
 */
package app.configuration.flow;

import configuration.ConfigurationRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveSelectionContinuation extends ContinuationImpl {
    public ConfigurationRequest selection;
    public Object result;
    public final DefaultPartsLoader owner;
    public int label;

    public ResolveSelectionContinuation(DefaultPartsLoader defaultPartsLoader, Continuation continuation) {
        super(continuation);
        this.owner = defaultPartsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DefaultPartsLoader.loadPossibilities(this.owner, null, this);
    }
}
