package app.ui2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
/**
 * Subscribes the single with handlers that share the controller and the refresh clearing action.
 * They run on the main thread: the result updates the chooser's views, an error shows a dialog.
 */
class ZipSubscribeAction(
    private val single: Single<*>,
    private val left: ChooserController,
    right: ClearNavigationAction
) : () -> Any {
    private val right: () -> Unit = right

    override fun invoke(): Any = single.observeOn(AndroidSchedulers.mainThread()).subscribe(ChooserResultHandler(left, right), ErrorCallbackHandler(left, right))
}
