/*
 * Suspend lambda of arity two that maps an incoming Configuration to the Flow returned by
 * DefaultPartsLoader.buildFlow. The loader, the request, a captured Configuration and an option
 * set are fixed at construction; invoke copies them into a fresh instance through create, stores
 * the incoming Configuration in input and runs invokeSuspend directly.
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

public final class ResolveDefaultsLambda extends SuspendLambda implements Function2 {
    /**
     * The per-call Configuration, which is separate from the configuration field captured at
     * construction.
     */
    public Object input;
    public final DefaultPartsLoader owner;
    public final ConfigurationRequest selection;
    public final Configuration configuration;
    public final Set options;

    public ResolveDefaultsLambda(DefaultPartsLoader defaultPartsLoader, ConfigurationRequest configurationRequest, Configuration configuration, Set set, Continuation continuation) {
        super(2, continuation);
        this.owner = defaultPartsLoader;
        this.selection = configurationRequest;
        this.configuration = configuration;
        this.options = set;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets its own instance, so the input of one call never leaks into another.
        ResolveDefaultsLambda resolveDefaultsLambda = new ResolveDefaultsLambda(this.owner, this.selection, this.configuration, this.options, continuation);
        resolveDefaultsLambda.input = obj;
        return resolveDefaultsLambda;
    }

    @Override
    public Object invoke(Object configuration, Object continuation) {
        return ((ResolveDefaultsLambda) create((Configuration) configuration, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Flow buildFlow;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure.
        ResultKt.throwOnFailure(obj);
        // Both configurations are passed, the captured one first, with
        // ModularAccessoryPredicate.INSTANCE as the last argument.
        buildFlow = DefaultPartsLoader.buildFlow(this.owner, this.selection, this.configuration, (Configuration) this.input, this.options, ModularAccessoryPredicate.INSTANCE);
        return buildFlow;
    }
}
