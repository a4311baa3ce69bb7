/*
 * Rx success consumer for adding parts. It receives the parts-and-models pair and posts a
 * FinishLoadingAction through the model's runOnHandler. That action is built from the model, the
 * add request, the pair and the set of parts. ErrorPartConsumer takes the same three stored values
 * and posts a LoadingFailureAction instead.
 */
package app.configurator5;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.configurator2.AddPartAction;
import app.util2.Pair2;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PartsAndModelsConsumer implements Consumer {
    public final ConfiguratorModel controller;
    public final AddPartAction request;
    public final Set parts;

    public PartsAndModelsConsumer(ConfiguratorModel controller, AddPartAction request, LinkedHashSet parts) {
        this.controller = controller;
        this.request = request;
        this.parts = parts;
    }

    @Override
    public void accept(Object partsAndModels) {
        Pair2 result = (Pair2) partsAndModels;
        Intrinsics.checkNotNullParameter(result, "partsAndModels");

        ConfiguratorModel model = this.controller;
        AddPartAction request = this.request;
        Set parts = this.parts;
        model.runOnHandler(new FinishLoadingAction(model, request, result, parts));
    }
}
