/*
 * Rx error consumer for removing parts. On failure it builds a CacheUnloadErrorAction from the
 * model, the error, the remove request and the pending parts, and posts it through the model's
 * runOnHandler, doing no handling itself.
 */
package app.configurator5;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.configurator2.RemovePartAction;

import java.util.LinkedHashSet;
import java.util.Set;

public final class StateErrorConsumer implements Consumer {
    public final ConfiguratorModel controller;
    public final RemovePartAction request;
    public final Set pendingParts;

    public StateErrorConsumer(ConfiguratorModel controller, RemovePartAction request, LinkedHashSet pendingParts) {
        this.controller = controller;
        this.request = request;
        this.pendingParts = pendingParts;
    }

    @Override
    public void accept(Object throwable) {
        // An item that is not a Throwable fails this cast with ClassCastException before the null
        // check runs.
        Throwable error = (Throwable) throwable;
        Intrinsics.checkNotNullParameter(error, "throwable");

        ConfiguratorModel model = this.controller;
        RemovePartAction request = this.request;
        Set pending = this.pendingParts;
        model.runOnHandler(new CacheUnloadErrorAction(model, error, request, pending));
    }
}
