/*
 * Subscribes RunnableConsumer to the controller's event dispatcher, observed on the scheduler from
 * AndroidSchedulers.get(); the caller keeps the returned Disposable to end the subscription.
 */
package app.ui2

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SubscribeToUpdatesAction(private val viewModel: ConfiguratorController):
    () -> Disposable {
    override operator fun invoke(): Disposable =
            viewModel.eventDispatcher
                    .observeOn(AndroidSchedulers.get())
                    .subscribe(RunnableConsumer)
}
