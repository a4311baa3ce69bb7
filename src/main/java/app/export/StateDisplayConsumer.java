/*
 * Shows the selected configuration state through ConfigurationLoader and passes any Exception
 * raised while doing so to the given error consumer.
 */
package app.export;

import app.loading.ConfigurationSelection;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class StateDisplayConsumer implements Consumer {
    public final Consumer onError;

    public StateDisplayConsumer(Consumer onError) {
        this.onError = onError;
    }

    @Override
    public void accept(Object obj) throws Throwable {
        ConfigurationSelection stateToDisplay = (ConfigurationSelection) obj;
        Intrinsics.checkNotNullParameter(stateToDisplay, "stateToDisplay");
        try {
            ConfigurationLoader.showState(ConfigurationLoader.INSTANCE, stateToDisplay);
        } catch (Exception e) {
            // Exceptions reach onError instead of leaving accept; other Throwables, and anything
            // onError itself throws, still propagate.
            this.onError.accept(e);
        }
    }
}
