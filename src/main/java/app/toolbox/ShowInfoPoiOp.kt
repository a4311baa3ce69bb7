package app.toolbox

import app.command.ActionCommand
import app.command.CmdClearCurrentSelectedPoi
import app.commands.Command
import app.configurator4.ConfiguratorPresenter
import app.visualization.SetPoiiActivated
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.core.model.objects.runtime.Configuration

class ShowInfoPoiOp(
  private val controller: ToolboxPresenter,
  private val showFlag: Boolean,
  private val showPoi: Boolean,
) : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    // The lock follows the flag before scenes are updated, in both branches.
    controller.setLocked(showFlag)
    if (showFlag) {
      // Room configurations are not passed to the command
      var configurationToLoad: Configuration? =
        configurator.projectStateStore.configurationSelection.singleConfiguration
      // Rooms are dropped so the command receives -1 instead of a room instance id.
      if (configurationToLoad != null && configurationToLoad.isRoom) {
        configurationToLoad = null
      }
      for (view in configurator.listeners.uiListeners) {
        (view as VisualizationMainFragment).runWhenStarted(SetPoiiActivated(true))
      }
      if (showPoi) {
        val errorHandler = ErrorHandler(controller, 1)
        // -1 is sent when there is no single configuration or it is a room.
        val instanceId = configurationToLoad?.instanceId() ?: -1L
        val command = ActionCommand()
        command.name = "CmdShowInfoPOI"
        command.instanceId = instanceId
        command.enabled = true
        command.listener = null
        command.callback = errorHandler
        command.execute()
      }
    } else {
      if (showPoi) {
        val callback = androidx.media3.common.f_2(7)
        val command: Command = CmdClearCurrentSelectedPoi(2)
        command.listener = null
        command.callback = callback
        command.execute()
      }
      for (view in configurator.listeners.uiListeners) {
        (view as VisualizationMainFragment).runWhenStarted(SetPoiiActivated(false))
      }
    }
  }
}
