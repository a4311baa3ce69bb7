package app.configurator5;

import app.configurator4.ConfiguratorPresenter;
import app.error.WrappedException;
import app.storage.StorageCheck;
import com.talrerel.osmose.core.model.enums.application.Strings;

/**
 * Picks the error message: exactly WrappedException means download failure, then out-of-space,
 * else a generic model error.
 */
public final class ModelErrorConsumer implements cf.f_2 {
    public final ConfiguratorModel controller;
    public final ConfiguratorPresenter loader;

    public ModelErrorConsumer(ConfiguratorModel controller, ConfiguratorPresenter loader) {
        this.controller = controller;
        this.loader = loader;
    }

    @Override
    public void accept(Object throwable) {
        Throwable error = (Throwable) throwable;
        xe.a_2.w(error, "throwable");
        Strings strings;
        // Class equality, not instanceof, so subclasses of WrappedException fall through to the
        // other checks.
        if (xe.a_2.e(error.getClass(), WrappedException.class)) {
            strings = Strings.ERROR_ON_MODEL_DOWNLOAD;
        } else if (StorageCheck.isOutOfSpace(error)) {
            strings = Strings.ERROR_ON_MODEL_NOT_ENOUGH_SPACE;
        } else {
            strings = Strings.ERROR_ON_MODEL;
        }
        ConfiguratorModel.onModelLoadErrorWithStrings(this.controller, this.loader, error, strings);
    }
}
