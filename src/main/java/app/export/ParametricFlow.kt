/*
 * Loads a configuration from the data layer off the main thread and reports the result or the
 * error to the given consumers on the Android main thread. Each invoke builds a new chain and
 * returns its Disposable, which the caller disposes to stop delivery.
 */
package app.export

import app.datalayer.factory.DataLayer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation

/**
 * Fetches the [Configuration] for the given parametric information and delivers it on the main thread.
 */
internal class ParametricFlow internal constructor(
    private val configurationId: Long,
    private val information: ParametricInformation?,
    private val success: Consumer<in Configuration>,
    private val error: Consumer<in Throwable>
) : (() -> Disposable) {
    /**
     * fromCallable defers the fetch until subscribe, so nothing loads before invoke. subscribeOn
     * runs the fetch on the IO scheduler, and observeOn moves both consumers' calls to the main
     * thread.
     */
    override fun invoke(): Disposable = Flowable.fromCallable { DataLayer.configurationData
        .fetchConfiguration(configurationId, information) }
        .subscribeOn(Schedulers.io())
        .cache()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(success, error)
}
