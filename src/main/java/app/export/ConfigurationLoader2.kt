package app.export

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.core3.ArModeConfiguration
import app.context.AppContext
import io.reactivex.rxjava3.functions.Consumer
import com.talrerel.osmose.core.model.objects.runtime.Configuration

internal class ConfigurationLoader2(
    private val configuration: Configuration,
    private val onSuccess: Consumer,
    private val onError: Consumer
) : () -> Any? {
    /**
     * Starts loading and returns the subscribed observer so the caller can keep or dispose it.
     */
    override fun invoke(): Any? {
        val dataTasks = nf.c_2(androidx.media3.datasource.c_2(configuration, 1), 2)
            .i(
                Schedulers.computation()
            )
        val context = AppContext.getSettingsStore() as ArModeConfiguration
        val observed = dataTasks.e(AndroidSchedulers.mainThread())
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
