package app.ui2

import io.reactivex.rxjava3.core.Single
/**
 * Subscribes the single with handlers that share the controller and the refresh clearing action.
 */
class ZipSubscribeAction(
    private val single: Single<*>,
    private val left: ChooserController,
    right: ClearNavigationAction
) : () -> Any {
    private val right: () -> Unit = right

    override fun invoke(): Any = single.subscribe(ChooserStateLeft(left, right), ChooserStateRight(left, right))
}
