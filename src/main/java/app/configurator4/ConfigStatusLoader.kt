/*
 * Subscribes on the main thread to PoiSelectionController.activeSubject, turned into a Flowable by
 * DateAndUrlUtils. Each value goes to a ViewToggleConsumer for the presenter and each error to a
 * ThrowableLogSender, and the subscription is returned.
 */
package app.configurator4

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.core3.ArModeConfiguration
import app.dispatch.DateAndUrlUtils
import app.startup.Navigator
import app.scene5.PoiSelectionController

internal class ConfigStatusLoader(
    private val controller: Navigator,
    private val context: ConfiguratorPresenter
) : () -> Any {
    override fun invoke(): Any {
        val c = PoiSelectionController.activeSubject
        val c2 = DateAndUrlUtils.toFlowable(c)
        // The cast throws ClassCastException unless the navigator is an ArModeConfiguration.
        val controller2 = controller as ArModeConfiguration
        return c2.observeOn(AndroidSchedulers.mainThread())
            .subscribe(ViewToggleConsumer(context), ThrowableLogSender(controller2))
    }
}
