package configurator

import app.export.ConfigurationLoader
import app.export.StateValidation
import app.loading.ConfigurationSelection
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Opens the selection in the configurator once it is known to be showable (every configuration has
 * its model structure); otherwise, or on a failure, [onError] gets the reason. Kept in a CameraState
 * under one key, so a later opener replaces it.
 */
class ConfigurationOpener(
    private val selection: ConfigurationSelection,
    private val onError: Consumer<Any>
) : () -> Disposable {
    override fun invoke(): Disposable =
        ConfigurationLoader.loadConfiguration(selection).subscribe({ validation ->
            if (validation == StateValidation.VALID) ConfigurationLoader.showState(ConfigurationLoader, selection)
            else onError.accept(IllegalStateException("Configuration not showable: $validation"))
        }, { onError.accept(it) })
}
