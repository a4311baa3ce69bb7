/*
 * Shows the bookmarks panel on every UI listener when at least one basic project configuration
 * uses furniture whose id is in furnitureIds. The first match ends the loop, so the panel is
 * requested only once.
 */
package app.toolbox

import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

import app.configurator4.ConfiguratorPresenter

class BookmarksOp(
  private val furnitureIds: List<Long>,
) : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    for (configuration in
    configurator.projectStateStore.configurationSelection.project.basicConfigurations()) {
      val productId = configuration.furniture().id()
      if (!furnitureIds.contains(productId)) {
        continue
      }
      for (view in configurator.listeners.uiListeners) {
        (view as VisualizationMainFragment).showPanels(listOf(PanelKind.BOOKMARKS))
      }
      return
    }
  }
}
