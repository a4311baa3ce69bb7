/*
 * Rx error consumer for model loading. It picks a message key from the error's type and passes the
 * error and key, with the stored presenter, to the model's onModelError.
 */
package app.configurator5;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.configurator4.ConfiguratorPresenter;
import app.error.WrappedException;
import errors.StorageException;
import com.talrerel.osmose.core.model.enums.application.Strings;

public final class ModelErrorConsumer implements Consumer {
    public final ConfiguratorModel controller;
    public final ConfiguratorPresenter loader;

    public ModelErrorConsumer(ConfiguratorModel controller, ConfiguratorPresenter loader) {
        this.controller = controller;
        this.loader = loader;
    }

    @Override
    public void accept(Object throwable) {
        Throwable error = (Throwable) throwable;
        Intrinsics.checkNotNullParameter(error, "throwable");
        Strings strings;
        // The class must match exactly, so subclasses of WrappedException fall through to the
        // later checks. StorageException gets the not-enough-space message, and every other error
        // the generic one.
        if (Intrinsics.areEqual(error.getClass(), WrappedException.class)) {
            strings = Strings.ERROR_ON_MODEL_DOWNLOAD;
        } else if (error instanceof StorageException) {
            strings = Strings.ERROR_ON_MODEL_NOT_ENOUGH_SPACE;
        } else {
            strings = Strings.ERROR_ON_MODEL;
        }
        this.controller.onModelError(this.loader, error, strings);
    }
}
