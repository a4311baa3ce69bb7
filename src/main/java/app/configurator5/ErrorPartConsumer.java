package app.configurator5;

import app.configurator2.AddPartAction;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Failure callback for an add request; handling is posted to the model's handler with the shared
 * parts set.
 */
public final class ErrorPartConsumer implements cf.f_2 {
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
        xe.a_2.w(error, "throwable");

        ConfiguratorModel model = this.controller;
        AddPartAction request = this.request;
        Set parts = this.parts;
        ConfiguratorModel.runOnHandler(model, new LoadingFailureAction(model, error, request, parts));
    }
}
