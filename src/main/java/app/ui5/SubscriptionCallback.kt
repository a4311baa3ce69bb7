package app.ui5

import app.export.CameraState
import app.export.ConfigurationLoader
import app.loading.ConfigLoadMode
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import io.reactivex.rxjava3.functions.Consumer

/**
 * Loads a configuration into the configurator as a new scene, under [subscriptions]; a failure
 * goes to [onError].
 */
class SubscriptionCallback(
    private val subscriptions: CameraState,
    private val onError: (Throwable) -> Unit,
) : (Configuration) -> Unit {
    override fun invoke(configuration: Configuration) {
        ConfigurationLoader.load(ConfigLoadMode.CLEAN_LOAD_CONFIG, subscriptions, configuration, Consumer<Throwable> { onError(it) })
    }
}
