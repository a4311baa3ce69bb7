/*
 * Turns a list of panel kinds into the control screens passed to the view's refreshButtons, and
 * can also ask the toolbox to refresh. Each kind maps to a fixed screen list. The lists are
 * concatenated in order, and repeats collapse when the result is turned into a set.
 */
package app.visualization

import app.configurator3.ControlsScreen
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.toolbox.EnableRefreshOp
import app.toolbox.PanelKind

internal class ToolGroupCategoriesAction(
  private val groups: List<PanelKind>,
  private val updateToolbox: Boolean,
) : (VisualizationView) -> Unit {
  override fun invoke(viewHolder: VisualizationView) {
    val flat: ArrayList<ControlsScreen> = arrayListOf()
    for (panelKind in groups) {
      var list: List<ControlsScreen>
      // Every PanelKind needs a branch here, because list must be assigned before use; for
      // example, [PROJECT, BOOKMARKS] yields DIRECT_SEND, RECAP, PROJECT_SAVE and BOOKMARKS.
      when (panelKind) {
        PanelKind.BOOKMARKS -> list = listOf(ControlsScreen.BOOKMARKS)
        PanelKind.CONFIGURATION -> list =
          listOf(
            ControlsScreen.ADD_FURNITURE, ControlsScreen.CONFIGURE_ACCESSORIES, ControlsScreen.CONFIGURE_SHADES,
            ControlsScreen.DATASHEET, ControlsScreen.NEXT_PRODUCT, ControlsScreen.PREVIOUS_PRODUCT, ControlsScreen.POIC,
            ControlsScreen.POII, ControlsScreen.SWITCH_AR, ControlsScreen.THEMES, ControlsScreen.VIDEOS,
            ControlsScreen.WEB
          )

        PanelKind.PROJECT -> list =
          listOf(ControlsScreen.DIRECT_SEND, ControlsScreen.RECAP, ControlsScreen.PROJECT_SAVE)

        PanelKind.MULTISELECTION -> list = listOf(ControlsScreen.MULTI_SELECTION)
        PanelKind.PRICE_TOGGLE -> list = listOf(ControlsScreen.PRICE_TOGGLE)
      }
      flat.addAll(list)
    }
    viewHolder.refreshButtons(flat.toSet())
    // The toolbox refresh is dispatched only after the buttons have been refreshed, and only when
    // requested at construction.
    if (updateToolbox) {
      AppContext.presenter<ConfiguratorPresenter>()
        .toolboxController.dispatch(EnableRefreshOp)
    }
  }
}
