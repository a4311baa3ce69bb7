/*
 * Clears the controller's needsRefresh flag each time it is invoked.
 */
package app.ui2

class ClearNavigationAction(private val controller: ChooserController) : () -> Unit {
    override fun invoke() {
        controller.needsRefresh = false
    }

}
