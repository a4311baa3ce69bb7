package app.configurator4

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Runs a StateRunnable for the presenter on the Schedulers.io() scheduler.
 */
internal class SequenceCollector(private val context: ConfiguratorPresenter) : () -> Any {
    override fun invoke(): Any {
        return Completable.fromAction(
            StateRunnable(
                context,
                0
            ),
        )
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
