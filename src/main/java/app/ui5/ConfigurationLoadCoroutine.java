/*
 * Suspend lambda that, when invoked with a coroutine scope, starts a clean configuration load
 * using the manager's configurator jobs and the stored configuration. It never suspends itself, so
 * one call to invokeSuspend finishes the work and returns Unit.
 */
package app.ui5;

import app.export.ConfigurationLoader;
import app.loading.ConfigLoadMode;
import app.ui2.CallbackDispatcher;
import kotlinx.coroutines.CoroutineScope;
import com.talrerel.osmose.android.util.AppOpeningManager;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

public final class ConfigurationLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    
    public final AppOpeningManager manager;
    public final Configuration configuration;
    
    public ConfigurationLoadCoroutine(AppOpeningManager manager, Configuration configuration, Continuation completion) {
        super(2, completion);
        this.manager = manager;
        this.configuration = configuration;
    }
    
    /**
     * Builds a fresh instance carrying the same manager and configuration but bound to the new
     * completion, so each launch has its own coroutine state.
     */
    public final Continuation create(Object value, Continuation $completion) {
        ConfigurationLoadCoroutine coroutine = new ConfigurationLoadCoroutine(this.manager, this.configuration, $completion);
        return (Continuation)coroutine;
    }
    
    /**
     * p1 is the CoroutineScope and p2 the Continuation; the lambda is recreated and then run with
     * Unit as its initial result.
     */
    public Object invoke(Object p1, Object p2) {
        return ((ConfigurationLoadCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }
    
    public Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the resumed result holds one, before any loading starts.
        ResultKt.throwOnFailure(result);
        // Results are delivered through a CallbackDispatcher on the manager rather than returned
        // from this lambda.
        ConfigurationLoader.load(ConfigLoadMode.CLEAN_LOAD_CONFIG, AppOpeningManager.getConfiguratorJobs(this.manager), this.configuration, new CallbackDispatcher(this.manager, 2));
        return Unit.INSTANCE;
    }
}
