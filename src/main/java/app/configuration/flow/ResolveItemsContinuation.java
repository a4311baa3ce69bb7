/*
 * Resume object for DefaultPartsLoader.loadModulePairings. Unlike the other resume objects here,
 * it stores the resume value in input rather than in a result field; it then sets the top bit of
 * label and calls loadModulePairings with a null argument and itself. Other public fields hold a
 * current value, a Configuration, a LinkedHashSet and a request.
 */
package app.configuration.flow;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import configuration.ConfigurationRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.LinkedHashSet;

public final class ResolveItemsContinuation extends ContinuationImpl {
    public Object current;
    public Configuration configuration;
    public LinkedHashSet items;
    public Object input;
    public int label;
    public final DefaultPartsLoader owner;
    public ConfigurationRequest selection;

    public ResolveItemsContinuation(DefaultPartsLoader defaultPartsLoader, Continuation continuation) {
        super(continuation);
        this.owner = defaultPartsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return DefaultPartsLoader.loadModulePairings(this.owner, null, this);
    }
}
