/*
 * Resume object for DefaultPartsLoader.loadAccessories. It keeps the owning loader plus public
 * slots for a Configuration, a LinkedHashSet, a loader and a ConfigurationRequest; on resume it
 * stores the value in result, sets the top bit of label and calls loadAccessories again with a
 * null argument and itself.
 */
package app.configuration.flow;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import configuration.ConfigurationRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.LinkedHashSet;

public final class ResolveContinuation extends ContinuationImpl {
    public Configuration configuration;
    public LinkedHashSet items;
    public Object result;
    public int label;
    public final DefaultPartsLoader owner;
    public DefaultPartsLoader savedResolver;
    public ConfigurationRequest selection;

    public ResolveContinuation(DefaultPartsLoader defaultPartsLoader, Continuation continuation) {
        super(continuation);
        this.owner = defaultPartsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DefaultPartsLoader.loadAccessories(this.owner, null, this);
    }
}
