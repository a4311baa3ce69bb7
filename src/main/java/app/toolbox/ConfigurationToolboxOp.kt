/*
 * Asks the controller to check its open panels, with showPoi given for both flags. When showPoi is
 * false and the single selected configuration uses POIs, the CONFIGURATION type is passed as well.
 * Otherwise no panel types are passed.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.core.model.objects.runtime.Configuration

class ConfigurationToolboxOp(
  private val showPoi: Boolean,
  private val controller: ToolboxPresenter,
) : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    var panels = arrayOf<ToolboxType>()
    if (!showPoi) {
      val selectedConfiguration: Configuration? =
        configurator.projectStateStore.configurationSelection.singleConfiguration
      if (selectedConfiguration != null && selectedConfiguration.isUsingPOIs(true)) {
        panels = arrayOf(ToolboxType.CONFIGURATION)
      }
    }
    controller.checkOpenPanels(showPoi, showPoi, *panels)
  }
}
