package app.configurator4

import app.core3.ArModeConfiguration
import app.dispatch.DateAndUrlUtils
import app.picking.PoiSelectionHandler
import app.startup.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

/**
 * Subscribes to the information points the user taps in the scene: the toolbox keeps the tapped
 * point (its name and the instance id of its configuration) as its point of information.
 */
internal class PoiiHandler(
    private val controller: Navigator,
    private val context: ConfiguratorPresenter
) : () -> Any {
    override fun invoke(): Any {
        val points = DateAndUrlUtils.toFlowable(PoiSelectionHandler.signal)
        val controller2 = controller as ArModeConfiguration
        return points.observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { context.toolboxController.pointOfInformation = it }, ThrowableLogSender(controller2))
    }
}
