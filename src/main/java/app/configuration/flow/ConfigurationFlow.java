/*
 * A Flow that, when collected, collects an upstream flow through a CaptureFlowCollector, which
 * wraps the caller's collector together with the stored Configuration and ConfigurationRequest.
 * All three fields are fixed at construction, so every collection uses the same upstream and
 * context.
 */
package app.configuration.flow;

import capture.control.CaptureFlowCollector;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import configuration.ConfigurationRequest;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ConfigurationFlow implements Flow {
    public final Configuration configuration;
    public final ConfigurationRequest selection;
    public final Flow upstream;

    public ConfigurationFlow(Flow suspendFlow, Configuration configuration, ConfigurationRequest configurationRequest) {
        this.upstream = suspendFlow;
        this.configuration = configuration;
        this.selection = configurationRequest;
    }

    @Override
    public final Object collect(FlowCollector configurationFlow, Continuation continuation) {
        // A new wrapper with kind 1 is built on each collect call; returning the
        // COROUTINE_SUSPENDED marker unchanged lets the caller suspend, and any other result
        // becomes Unit.
        Object collect = this.upstream.collect(new CaptureFlowCollector(1, configurationFlow, this.configuration, this.selection), continuation);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
