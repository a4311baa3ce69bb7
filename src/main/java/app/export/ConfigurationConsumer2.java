/*
 * One Consumer class that does two jobs, chosen by the constructor used. Mode 0 receives a loaded
 * Configuration and hands it to ConfigurationLoader.load with the stored CameraState,
 * ConfigLoadMode and error consumer. Mode 1 receives a Configuration that was reloaded and decides
 * between passing it on, passing on the original configuration, or reporting a connection error.
 * The meaning of first, second and callback differs by mode, so the casts in accept must match the
 * constructor.
 */
package app.export;

import app.error.MessageException;
import app.loading.ConfigLoadMode;
import app.ui5.ConfiguratorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigurationConsumer2 implements Consumer {
    /**
     * 0 selects the loading branch; any other value selects the predefined-project check.
     */
    public final int mode;
    public final Consumer callback;
    /**
     * CameraState in mode 0, the original Configuration in mode 1.
     */
    public final Object first;
    /**
     * ConfigLoadMode in mode 0, the error Consumer in mode 1.
     */
    public final Object second;

    public ConfigurationConsumer2(CameraState cameraState, ConfigLoadMode configLoadMode, Consumer onError) {
        this.mode = 0;
        this.first = cameraState;
        this.second = configLoadMode;
        this.callback = onError;
    }

    /**
     * Here callback is the success consumer and the error consumer is stored in second, the
     * reverse of the mode 0 layout.
     */
    public ConfigurationConsumer2(Configuration configuration, ConfiguratorCallback configuratorCallback, Consumer onError) {
        this.mode = 1;
        this.callback = configuratorCallback;
        this.first = configuration;
        this.second = onError;
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        int i = this.mode;
        Consumer callback = this.callback;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                CameraState cameraState = (CameraState) first;
                ConfigLoadMode configLoadMode = (ConfigLoadMode) second;
                Configuration it = (Configuration) obj;
                Intrinsics.checkNotNullParameter(cameraState, "$subscriptions");
                Intrinsics.checkNotNullParameter(configLoadMode, "$loadMode");
                Intrinsics.checkNotNullParameter(callback, "$onError");
                Intrinsics.checkNotNullParameter(it, "config");
                ConfigurationLoader.load(configLoadMode, cameraState, it, callback);
                return;
            default:
                Configuration configuration = (Configuration) first;
                Consumer onError = (Consumer) second;
                Configuration loadedConfiguration = (Configuration) obj;
                Intrinsics.checkNotNullParameter(callback, "$onSuccess");
                Intrinsics.checkNotNullParameter(configuration, "$configuration");
                Intrinsics.checkNotNullParameter(onError, "$onError");
                Intrinsics.checkNotNullParameter(loadedConfiguration, "loadedConfiguration");
                // Three outcomes: the reloaded configuration has its predefined project, so it is
                // delivered; the original never needed one, so the original is delivered;
                // otherwise the project was needed but not loaded, which is reported as a
                // connection error.
                if (loadedConfiguration.hasLoadedPredefinedProject()) {
                    callback.accept(loadedConfiguration);
                    return;
                } else if (configuration.predefinedProject() == null) {
                    callback.accept(configuration);
                    return;
                } else {
                    onError.accept(new MessageException("No connection when trying to download predefined project file"));
                    return;
                }
        }
    }
}
