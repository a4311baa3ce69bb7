/*
 * Turns info POIs on or off. It sets the controller's lock to showFlag and tells each UI listener
 * to apply SetPoiiActivated once started. When showPoi is set, it also enqueues a command:
 * ShowInfoPoiCommand for the selection when turning on, and an ActionCommand when turning off.
 */
package app.toolbox

import app.command.ActionCommand
import app.commands.Command
import app.configurator4.ConfiguratorPresenter
import app.visualization.SetPoiiActivated
import commands.ShowInfoPoiCommand
import resources.SimpleCallback
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.core.model.objects.runtime.Configuration

class ShowInfoPoiOp(
  private val controller: ToolboxPresenter,
  private val showFlag: Boolean,
  private val showPoi: Boolean,
) : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    controller.setLocked(showFlag)
    if (showFlag) {
      // Room configurations are not passed to the command
      var configurationToLoad: Configuration? =
        configurator.projectStateStore.configurationSelection.singleConfiguration
      if (configurationToLoad != null && configurationToLoad.isRoom) {
        configurationToLoad = null
      }
      for (view in configurator.listeners.uiListeners) {
        (view as VisualizationMainFragment).runWhenStarted(SetPoiiActivated(true))
      }
      // On this path the listeners are activated before the command is enqueued. On the off path
      // the command is enqueued before they are deactivated.
      if (showPoi) {
        val errorHandler = ToolboxErrorHandler(controller, 1)
        // With no selection, or with a room, the instance id is -1.
        val instanceId = configurationToLoad?.instanceId() ?: -1L
        val command = ShowInfoPoiCommand()
        command.instanceId = instanceId
        command.enabled = true
        // There is no after hook; failures go to the error handler.
        command.afterHook = null
        command.errorHandler = errorHandler
        command.enqueue()
      }
    } else {
      if (showPoi) {
        val callback = SimpleCallback(7)
        val command: Command = ActionCommand(2)
        command.afterHook = null
        command.errorHandler = callback
        command.enqueue()
      }
      for (view in configurator.listeners.uiListeners) {
        (view as VisualizationMainFragment).runWhenStarted(SetPoiiActivated(false))
      }
    }
  }
}
