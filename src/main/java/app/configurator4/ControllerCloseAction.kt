/*
 * Closes the presenter's toolbox controller, passing true, each time it is invoked.
 */
package app.configurator4

object ControllerCloseAction : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter): Unit = controller.toolboxController.close(true)
}
