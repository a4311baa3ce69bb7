/*
 * Closes the toolbox by asking the configurator presenter's toolbox controller to open NO_TOOLBOX.
 */
package app.visualization

import app.configurator4.ConfiguratorPresenter
import app.toolbox.ToolboxType
import app.context.AppContext

object ResetToolboxAction : () -> Unit {

    override fun invoke() {
        (AppContext.presenter<ConfiguratorPresenter>()).toolboxController.openToolbox(ToolboxType.NO_TOOLBOX)
    }
}
