/*
 * Suspend lambda of arity two that takes a Configuration and returns a Flow built from its first
 * module. Calling invoke makes a fresh copy through create, stores the Configuration in input and
 * runs invokeSuspend at once, which returns either a flow driven by ModularLocationEmitter or
 * emptyFlow.
 */
package app.configuration.flow;

import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager;
import configuration.ConfigurationRequest;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Maps a Configuration to a flow for its first module, or to the empty flow when it has no
 * modules.
 */
public final class FirstModuleLambda extends SuspendLambda implements Function2 {
    /**
     * Set only by create, from the first argument of invoke.
     */
    public Object input;
    public final DefaultPartsLoader owner;
    public final ConfigurationRequest selection;

    public FirstModuleLambda(DefaultPartsLoader defaultPartsLoader, ConfigurationRequest configurationRequest, Continuation continuation) {
        // Arity 2 matches Function2: the Configuration plus the continuation.
        super(2, continuation);
        this.owner = defaultPartsLoader;
        this.selection = configurationRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FirstModuleLambda firstModuleLambda = new FirstModuleLambda(this.owner, this.selection, continuation);
        firstModuleLambda.input = obj;
        return firstModuleLambda;
    }

    @Override
    public Object invoke(Object configuration, Object continuation) {
        // Invoking twice yields two independent instances, since create never reuses this one.
        return ((FirstModuleLambda) create((Configuration) configuration, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Flow suspendFlow;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure.
        ResultKt.throwOnFailure(obj);
        Configuration configuration = (Configuration) this.input;
        List<ModuleManager> allModules = configuration.allModules();
        // Throws if allModules returned null, naming the expression allModules(...).
        Intrinsics.checkNotNullExpressionValue(allModules, "allModules(...)");
        // firstOrNull yields null here for an empty list, which the next check handles.
        ModuleManager moduleManager = (ModuleManager) CollectionsKt.firstOrNull(allModules);
        if (moduleManager == null) {
            // The no-module case returns the empty flow without building an emitter.
            return FlowKt.emptyFlow();
        }
        // The emitter gets the chosen module, the whole configuration, the owning loader and the
        // selection; flow wraps it, so nothing runs until the result is collected.
        suspendFlow = FlowKt.flow(new ModularLocationEmitter(moduleManager, configuration, this.owner, this.selection, null));
        return suspendFlow;
    }
}
