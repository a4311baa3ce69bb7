package app.ui2

import disposables.Disposable2
import schedulers.MainThreadScheduler

/**
 * Delivers each dispatcher event to RunnableConsumer on the main thread; the caller owns the
 * returned subscription.
 */
class SubscribeToUpdatesAction(private val viewModel: ConfiguratorController):
    () -> Disposable2 {
    override operator fun invoke(): Disposable2 =
            viewModel.eventDispatcher
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(RunnableConsumer)
}
