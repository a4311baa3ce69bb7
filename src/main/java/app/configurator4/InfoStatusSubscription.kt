/*
 * Subscribes on the main thread to PoiFocusController.DEFAULTS, turned into a Flowable by
 * DateAndUrlUtils. Each value goes to a ModeToggleConsumer for the presenter and each error to an
 * ErrorConsumer, and the subscription is returned.
 */
package app.configurator4

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.core3.ArModeConfiguration
import app.dispatch.DateAndUrlUtils
import app.map.camera.PoiFocusController
import app.startup.Navigator

internal class InfoStatusSubscription(
    private val controller: Navigator,
    private val context: ConfiguratorPresenter
) : () -> Any {
    override fun invoke(): Any {
        val j = PoiFocusController.DEFAULTS
        val f2 = DateAndUrlUtils.toFlowable(j)
        // The cast throws ClassCastException unless the navigator is an ArModeConfiguration.
        val controller2 = controller as ArModeConfiguration
        return f2.observeOn(AndroidSchedulers.mainThread())
            .subscribe(ModeToggleConsumer(context), ErrorConsumer(controller2))
    }
}
