/*
 * Rx consumer that forwards each PartUpdate, with the stored presenter and model, to
 * ConfiguratorModel.applyPartUpdate; a null update fails the check before that call.
 */
package app.configurator5;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.configurator2.PartUpdate;
import app.configurator4.ConfiguratorPresenter;

public final class PartUpdateConsumer implements Consumer {
    public final ConfiguratorModel controller;
    public final ConfiguratorPresenter presenter;

    public PartUpdateConsumer(ConfiguratorModel controller, ConfiguratorPresenter presenter) {
        this.controller = controller;
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) {
        PartUpdate update = (PartUpdate) value;
        Intrinsics.checkNotNullParameter(update, "it");
        ConfiguratorModel.applyPartUpdate(controller, presenter, update);
    }
}
