package app.configurator4

import app.core3.ArModeConfiguration
import app.dispatch.DateAndUrlUtils
import app.scene5.PoiSelectionController
import app.startup.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Subscribes to the focused point of the scene (owner and version of the focused accessory) and
 * hands each to the store's selection range, sending failures to the log sender.
 */
internal class AccessorySelectionStatusSubscription(
    private val controller: Navigator,
    private val context: ConfiguratorPresenter
) : () -> Any {
    override fun invoke(): Any {
        val focus = DateAndUrlUtils.toFlowable(PoiSelectionController.focusSubject)
        // Throws ClassCastException when the navigator is not an ArModeConfiguration.
        val controller2 = controller as ArModeConfiguration
        return focus.observeOn(AndroidSchedulers.mainThread())
            .subscribe(SelectionRangeHandler(context), ThrowableLogSender(controller2))
    }
}
