package app.export;

import app.loading.ConfigurationSelection;
import cf.f_2;
import kotlin.jvm.internal.Intrinsics;

public final class StateDisplayConsumer implements f_2 {
    public final f_2 onError;

    public StateDisplayConsumer(f_2 onError) {
        this.onError = onError;
    }

    @Override
    public void accept(Object obj) {
        ConfigurationSelection stateToDisplay = (ConfigurationSelection) obj;
        Intrinsics.checkNotNullParameter(stateToDisplay, "stateToDisplay");
        // Exceptions from showing the state go to onError instead of propagating to the caller.
        try {
            ConfigurationLoader.showState(ConfigurationLoader.INSTANCE, stateToDisplay);
        } catch (Exception e) {
            this.onError.accept(e);
        }
    }
}
