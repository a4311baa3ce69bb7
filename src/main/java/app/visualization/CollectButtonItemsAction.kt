/*
 * Gathers the control screens reachable from the left, bottom and right button layouts of a
 * visualization view and returns them as one flat list. Candidates are collected from the three
 * sides in that order, then each is resolved through the view's button state to its group, and the
 * keys of that group's items are added to the result without removing duplicates.
 */
package app.visualization

import app.buttonlayout.Side
import app.configurator3.ConfiguratorButtons
import app.configurator3.ControlsScreen
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonContainer
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonLayout

internal class CollectButtonItemsAction(
  private val viewHolder: VisualizationView,
) : () -> List<ControlsScreen> {
  override fun invoke(): List<ControlsScreen> {
    val buttonContainer: TalrerelButtonContainer = viewHolder.buttonContainers
    val buttonState: ConfiguratorButtons = viewHolder.buttonState
    val controls: ArrayList<ControlsScreen> = arrayListOf()
    val topControls: ArrayList<ControlsScreen?> = arrayListOf()
    buttonContainer.getLayout(Side.LEFT).collectControls(topControls)
    buttonContainer.getLayout(Side.BOTTOM).collectControls(topControls)
    buttonContainer.getLayout(Side.RIGHT).collectControls(topControls)
    for (controlsScreen in topControls) {
      // Entries with no group in the button state are skipped.
      val fromButtonState = buttonState.buttonGroups[controlsScreen] ?: continue
      val fromContainer: TalrerelButtonLayout? = buttonState.findLayoutContaining(buttonContainer, fromButtonState.key)
      // A group that sits in no layout, or in the top layout, adds nothing even though its screen
      // was collected from another side.
      if (fromContainer == null || fromContainer.position == Side.TOP) {
        continue
      }
      for (item in fromButtonState.itemsOf(true)) {
        controls.add(item.key)
      }
    }
    return controls
  }
}
