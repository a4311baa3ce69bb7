package app.ui2

/**
 * Subscribes the single with handlers that share the controller and the refresh clearing action.
 */
class ZipSubscribeAction(
    private val single: ze.a0<*>,
    private val left: ChooserController,
    right: ClearNavigationAction
) : () -> Any {
    private val right: () -> Unit = right

    override fun invoke(): Any = single.f(ChooserStateLeft(left, right), ChooserStateRight(left, right))
}
