/*
 * Switches POI visualization on or off. It sets the controller's ready flag to showFlag and tells
 * each fragment listener to apply SetPoicActivated once started. When turning on, it unlocks
 * through setLockedState if showPoi is false, or enqueues a FurnitureRemoveOrShow command anchored
 * on the selected configuration. When turning off, it enqueues an ActionCommand if showPoi is set
 * and closes a CONFIGURATION toolbox.
 */
package app.toolbox

import app.command.ActionCommand
import app.command.FurnitureRemoveOrShow
import app.commands.Command
import app.configurator4.ConfiguratorPresenter
import app.scene.animation.ToolbarConfig
import app.visualization.SetPoicActivated
import resources.SimpleCallback
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.core.model.objects.runtime.Configuration

class ShowVisualizationOp(
  private val controller: ToolboxPresenter,
  private val showFlag: Boolean,
  private val showPoi: Boolean,
  private val poiDisplayInfo: ToolbarConfig,
) : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    controller.setReady(showFlag)
    val configuration: Configuration? =
      configurator.projectStateStore.configurationSelection.singleConfiguration
    if (showFlag) {
      for (view in configurator.listeners.fragments) {
        (view as VisualizationMainFragment).runWhenStarted(SetPoicActivated(true))
      }
      if (!showPoi) controller.setLockedState(false, true)
      // Without a single selected configuration, showing POIs enqueues no command at all.
      if (configuration != null && showPoi) {
        val errorHandler = ToolboxErrorHandler(controller, 0)
        val instanceId = configuration.instanceId()
        val command = FurnitureRemoveOrShow(0)
        command.anchorId = instanceId
        // Only the anchor instance is identified; the furniture id is left at -1.
        command.furnitureId = -1L
        command.config = poiDisplayInfo
        command.updatePoi = true
        command.afterHook = null
        command.errorHandler = errorHandler
        command.enqueue()
      }
    } else {
      if (showPoi) {
        val callback = SimpleCallback(6)
        val command: Command = ActionCommand(1)
        command.afterHook = null
        command.errorHandler = callback
        command.enqueue()
      }
      // Only the CONFIGURATION toolbox is closed; any other open toolbox stays as it is.
      if (controller.toolbox === ToolboxType.CONFIGURATION) controller.openToolbox(ToolboxType.NO_TOOLBOX)
      for (view in configurator.listeners.fragments) {
        (view as VisualizationMainFragment).runWhenStarted(SetPoicActivated(false))
      }
    }
  }
}
