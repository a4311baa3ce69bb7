/*
 * Stores the chosen shade category in the project state and posts a multiselect operation to the
 * toolbox controller reached through the state's event handler. It then calls
 * closeToolboxOnConfigurationEvent on its own controller.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.core.model.objects.server.parts.categories.ShadeCategory
import app.configurator4.ModelEventHandler

class ShadeCategoryOp(
  private val shadeCategory: ShadeCategory,
  private val controller: ToolboxPresenter,
) : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    val projectStateStore = configurator.projectStateStore
    projectStateStore.shadeCategory = shadeCategory
    val shadeController: ToolboxPresenter =
      (projectStateStore.eventHandler as ModelEventHandler).controller.toolboxController
    shadeController.post(ProjectMultiselectOp(shadeController, false))
    controller.closeToolboxOnConfigurationEvent()
  }
}
