/*
 * Suspend lambda of arity two that maps an incoming Configuration to the Flow returned by
 * DefaultPartsLoader.buildFlowDefaults. The loader, the request, a captured Configuration and an
 * option set are fixed at construction; invoke copies them into a fresh instance through create,
 * stores the incoming Configuration in input and runs invokeSuspend at once.
 */
package app.configuration.flow;

import kotlin.ResultKt;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import configuration.ConfigurationRequest;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

import java.util.Set;

public final class ResolveOptionsLambda extends SuspendLambda implements Function2 {
    /**
     * The per-call Configuration, set by create and separate from the configuration captured at
     * construction.
     */
    public Object input;
    public final DefaultPartsLoader owner;
    public final ConfigurationRequest selection;
    public final Configuration configuration;
    public final Set options;

    public ResolveOptionsLambda(DefaultPartsLoader defaultPartsLoader, ConfigurationRequest configurationRequest, Configuration configuration, Set set, Continuation continuation) {
        super(2, continuation);
        this.owner = defaultPartsLoader;
        this.selection = configurationRequest;
        this.configuration = configuration;
        this.options = set;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance for each call keeps the input of each call apart.
        ResolveOptionsLambda resolveOptionsLambda = new ResolveOptionsLambda(this.owner, this.selection, this.configuration, this.options, continuation);
        resolveOptionsLambda.input = obj;
        return resolveOptionsLambda;
    }

    @Override
    public Object invoke(Object configuration, Object continuation) {
        return ((ResolveOptionsLambda) create((Configuration) configuration, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Flow buildFlowDefaults;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value holds a failure.
        ResultKt.throwOnFailure(obj);
        // Passes the captured configuration before the incoming one, then the options, then null,
        // 8 and null as the trailing arguments.
        buildFlowDefaults = DefaultPartsLoader.buildFlowDefaults(this.owner, this.selection, this.configuration, (Configuration) this.input, this.options, null, 8, null);
        return buildFlowDefaults;
    }
}
