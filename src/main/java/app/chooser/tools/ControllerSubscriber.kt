/*
 * Dispatches a configurations-by-id action for the toolbox request to the configurator presenter
 * and returns the subscription. The result is cast to a Single, and a null becomes a Single that
 * fails with IllegalStateException, so ErrorConsumer still runs. The work is subscribed on the IO
 * scheduler. Results go to TargetsConsumer along with the animated flag, and errors go to
 * ErrorConsumer.
 */
package app.chooser.tools

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import app.configurator4.ConfigurationsByIdAction
import io.reactivex.rxjava3.core.Single
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.toolbox.ToolboxRequest
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable

internal class ControllerSubscriber(
    private val container: Chooser_Container,
    private val target: ToolboxRequest,
    private val animated: Boolean,
) : () -> Disposable {
    override fun invoke(): Disposable =
        (
            (AppContext.presenter<ConfiguratorPresenter>())
                .dispatch(
                    ConfigurationsByIdAction(
                        target,
                    ),
                ) as Single<ConfiguratorPresenter>?
                ?: Single.error(
                    IllegalStateException("No controller available"),
                )
            ).subscribeOn(
                Schedulers.io(),
            ).subscribe(
                TargetsConsumer(
                    container,
                    animated,
                ),
                ErrorConsumer(
                    container,
                ),
            )
}
