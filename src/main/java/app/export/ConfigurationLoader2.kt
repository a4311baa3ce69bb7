package app.export

import app.core3.ArModeConfiguration
import app.startup.AppContext
import cf.f_2
import com.talrerel.osmose.core.model.objects.runtime.Configuration

internal class ConfigurationLoader2(
    private val configuration: Configuration,
    private val onSuccess: f_2,
    private val onError: f_2
) : () -> Any? {
    /**
     * Starts loading and returns the subscribed observer so the caller can keep or dispose it.
     */
    override fun invoke(): Any? {
        val dataTasks = nf.c_2(androidx.media3.datasource.c_2(configuration, 1), 2)
            .i(
                xf.i_2.b
            )
        val context = AppContext.getSettingsStore() as ArModeConfiguration
        val observed = dataTasks.e(ye.c_2.d())
        val observer = hf.i_2(
            ConfigurationConsumer(
                onSuccess
            ), ThrowableForwarder(
                onError
            ), 0
        )
        // Subscribing starts the work; results reach onSuccess and throwables reach onError.
        observed.g(observer)
        return observer
    }
}
