/*
 * Resume object for DefaultPartsLoader.loadAccessoryDefaults, holding the owner plus public slots
 * for a flag, a loader and a request. On resume it keeps the value in result, sets the top bit of
 * label and calls loadAccessoryDefaults with itself and nulls, false and 0L for the other
 * arguments.
 */
package app.configuration.flow;

import configuration.ConfigurationRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolvePricesContinuation extends ContinuationImpl {
    public boolean flag;
    public Object result;
    public int label;
    public final DefaultPartsLoader owner;
    public DefaultPartsLoader resolver;
    public ConfigurationRequest selection;

    public ResolvePricesContinuation(DefaultPartsLoader defaultPartsLoader, Continuation continuation) {
        super(continuation);
        this.owner = defaultPartsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DefaultPartsLoader.loadAccessoryDefaults(this.owner, null, null, null, null, null, false, 0L, this);
    }
}
