package app.configurator4

import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Runs a StateRunnable for the presenter on the Schedulers.io() scheduler.
 */
internal class SequenceCollector(private val context: ConfiguratorPresenter) : () -> Any {
    override fun invoke(): Any {
        return if_.f_2(
            StateRunnable(
                context,
                0
            ),
            0
        )
            .h(Schedulers.io())
            .d()
    }
}
