/*
 * Loads the selected configuration, validates it and shows the resulting state on the main thread.
 * ConfigurationLoader's Single is flat-mapped through StateValidationMapper, and that work is
 * subscribed on the io scheduler. Results are observed on the main thread, where
 * StateDisplayConsumer handles successes and onError handles failures. The Disposable from
 * subscribe is what invoke returns.
 */
package app.export

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.callbacks.Callback0
import app.loading.ConfigurationSelection
import app.core3.ArModeConfiguration
import app.ui2.HomeActionRunnable
import app.context.AppContext
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

internal class ConfigurationSubscription(
    private val source: ConfigurationSelection,
    private val onError: Consumer<Throwable>
) : () -> Any? {
    private val onSuccess: Callback0? = null

    override fun invoke(): Any? {
        val loadConfiguration = ConfigurationLoader.loadConfiguration(this.source)
        // The cast is unchecked, so a type mismatch only shows up at runtime as a
        // ClassCastException inside the flatMap, which then reaches onError.
        @Suppress("UNCHECKED_CAST")
        val flatMapped = loadConfiguration.flatMap(
            StateValidationMapper(
                this.source
            ) as io.reactivex.rxjava3.functions.Function<StateValidation, Single<ConfigurationSelection>>
        )
        val load = flatMapped.subscribeOn(Schedulers.io())
        val context = AppContext.getSettingsStore() as ArModeConfiguration
        // doOnTerminate runs HomeActionRunnable on success and on error, before the terminal event
        // is forwarded to the consumers passed to subscribe.
        return load.observeOn(AndroidSchedulers.mainThread())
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
