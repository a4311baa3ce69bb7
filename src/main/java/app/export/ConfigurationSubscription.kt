package app.export

import app.callbacks.Callback0
import app.loading.ConfigurationSelection
import app.core3.ArModeConfiguration
import app.ui2.HomeActionRunnable
import app.startup.AppContext
import cf.f_2

internal class ConfigurationSubscription(
    private val source: ConfigurationSelection,
    private val onError: f_2
) : () -> Any? {
    /**
     * Always null, so the terminate action runs with no callback.
     */
    private val onSuccess: Callback0? = null

    override fun invoke(): Any? {
        val loadConfiguration = ConfigurationLoader.loadConfiguration(this.source)
        val flatMapped = loadConfiguration.flatMap(
            StateValidationMapper(
                this.source
            )
        )
        val load = flatMapped.subscribeOn(xf.i_2.a)
        val context = AppContext.getSettingsStore() as ArModeConfiguration
        // Returns the subscription. The terminate action runs after both completion and error.
        return load.observeOn(ye.c_2.d())
            .doOnTerminate(
                HomeActionRunnable(
                    this.onSuccess,
                    8
                )
            )
            .subscribe(
                StateDisplayConsumer(
                    this.onError
                ),
                this.onError
            )
    }
}
