package app.configuration.flow;

import bg.b0_2;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager;
import configuration.ConfigurationRequest;
import gj.l_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import xe.a_2;

import java.util.List;

/**
 * Maps a Configuration to a flow for its first module, or to the value gj.g.a when it has no
 * modules.
 */
public final class FirstModuleLambda extends SuspendLambda implements Function2 {
    public Object input;
    public final DefaultPartsLoader owner;
    public final ConfigurationRequest selection;

    public FirstModuleLambda(DefaultPartsLoader defaultPartsLoader, ConfigurationRequest configurationRequest, Continuation continuation) {
        super(2, continuation);
        this.owner = defaultPartsLoader;
        this.selection = configurationRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only owner and selection are captured, and the input is set per call.
        FirstModuleLambda firstModuleLambda = new FirstModuleLambda(this.owner, this.selection, continuation);
        firstModuleLambda.input = obj;
        return firstModuleLambda;
    }

    @Override
    public Object invoke(Object configuration, Object continuation) {
        return ((FirstModuleLambda) create((Configuration) configuration, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        l_2 suspendFlow;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in obj is rethrown before allModules is read.
        bf.e.C0(obj);
        Configuration configuration = (Configuration) this.input;
        List<ModuleManager> allModules = configuration.allModules();
        // Checks that allModules returned a value, with the call text as the message.
        a_2.v(allModules, "allModules(...)");
        // b0_2.C yields null here for an empty list, which the next check handles.
        ModuleManager moduleManager = (ModuleManager) b0_2.C(allModules);
        if (moduleManager == null) {
            // The no-module case returns gj.g.a without building an emitter.
            return gj.g.a;
        }
        // The emitter is built for the first module only, and the remaining modules are not used
        // here.
        suspendFlow = new l_2(new ModularLocationEmitter(moduleManager, configuration, this.owner, this.selection, null));
        return suspendFlow;
    }
}
