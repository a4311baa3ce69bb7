/*
 * Coroutine body that reads a Configuration by its id using the model's default parts creator,
 * records an analytics event for the furniture it belongs to, and returns the configuration.
 * invoke builds a fresh instance through create and runs invokeSuspend straight away; the body
 * contains no suspension point, so it always completes in that first call.
 */
package app.export;

import analytics2.AnalyticsRegistry;
import analytics2.ConfiguratorEvent;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.interfaces.parts.PartsCreator;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.configurationconverter.ConfigurationConverter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadConfigurationById extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String configurationId;

    public LoadConfigurationById(String configurationId, Continuation continuation) {
        // Arity 2 matches Function2: a receiver argument and the continuation.
        super(2, continuation);
        this.configurationId = configurationId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadConfigurationById(this.configurationId, continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((LoadConfigurationById) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, that failure is rethrown before any work is
        // done.
        ResultKt.throwOnFailure(obj);
        PartsCreator source = Model.controller().defaultConfigurationCreator();
        Configuration configuration = ConfigurationConverter.readConfigurationId(this.configurationId, source, false);
        // Every successful read is tracked as EXTERNAL_PROJECT, with the configuration's furniture
        // attached.
        AnalyticsRegistry.eventSender().trackFurnitureAction(ConfiguratorEvent.EXTERNAL_PROJECT, configuration.furniture());
        return configuration;
    }
}
