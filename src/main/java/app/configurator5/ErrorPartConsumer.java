/*
 * Rx error consumer for adding parts. On a failure it builds a LoadingFailureAction from the
 * model, the error, the add request and the set of parts, and posts it through the model's
 * runOnHandler rather than acting inside the consumer.
 */
package app.configurator5;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.configurator2.AddPartAction;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ErrorPartConsumer implements Consumer {
    public final ConfiguratorModel controller;
    public final AddPartAction request;
    public final Set parts;

    public ErrorPartConsumer(ConfiguratorModel controller, AddPartAction request, LinkedHashSet parts) {
        this.controller = controller;
        this.request = request;
        this.parts = parts;
    }

    @Override
    public void accept(Object throwable) {
        Throwable error = (Throwable) throwable;
        Intrinsics.checkNotNullParameter(error, "throwable");

        ConfiguratorModel model = this.controller;
        AddPartAction request = this.request;
        Set parts = this.parts;
        model.runOnHandler(new LoadingFailureAction(model, error, request, parts));
    }
}
