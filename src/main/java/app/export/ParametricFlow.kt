package app.export

import app.datalayer.factory.DataLayer
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation

/**
 * Fetches the [Configuration] for the given parametric information and delivers it on the main thread.
 */
private class ParametricFlow internal constructor(
    private val configurationId: Long,
    private val information: ParametricInformation,
    private val success: io.reactivex.rxjava3.functions.Consumer<Configuration>,
    private val error: io.reactivex.rxjava3.functions.Consumer<Throwable>?
) : (() -> Disposable) {
    /**
     * The fetch runs on the IO scheduler and results are delivered on the main thread.
     */
    override fun invoke(): Disposable = DataLayer.configurationData
        .fetchConfiguration(configurationId, information)
        .toRx(BUFFER)
        .subscribeOn(IoScheduler)
        .cache()
        .observeOn(MainThreadScheduler.get())
        .subscribe(success, error)
}
