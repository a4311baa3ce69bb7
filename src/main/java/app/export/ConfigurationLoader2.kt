/*
 * Validates a configuration off the main thread and hands the outcome to two callbacks on the
 * Android main thread. Invoking the instance wraps a ConfigurationValidationCallable in a Single
 * and runs it on the computation scheduler. It then switches delivery to the main thread and
 * subscribes an observer that adapts onSuccess and onError.
 */
package app.export

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.core3.ArModeConfiguration
import app.context.AppContext
import io.reactivex.rxjava3.functions.Consumer
import com.talrerel.osmose.core.model.objects.runtime.Configuration

internal class ConfigurationLoader2(
    private val configuration: Configuration,
    private val onSuccess: Consumer<Any>,
    private val onError: Consumer<Any>
) : () -> Disposable {
    override fun invoke(): Disposable {
        val dataTasks = Single.fromCallable(app.export.ConfigurationValidationCallable(configuration, 1))
            .subscribeOn(
                Schedulers.computation()
            )
        val context = AppContext.getSettingsStore() as ArModeConfiguration
        val observed = dataTasks.observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver(
            ConfigurationConsumer(
                onSuccess
            ), ThrowableForwarder(
                onError
            )
        )
        observed.subscribe(observer)
        // ConsumerSingleObserver is itself a Disposable, so returning it lets the caller cancel
        // delivery.
        return observer
    }
}
