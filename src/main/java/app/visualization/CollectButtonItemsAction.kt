package app.visualization

import app.buttonlayout.Side
import app.configurator3.ConfiguratorButtons
import app.configurator3.ControlsScreen
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonContainer
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonLayout

/**
 * Gathers the control screens of the button groups placed on the left, bottom and right sides.
 */
internal class CollectButtonItemsAction(
  private val viewHolder: VisualizationView,
) : () -> ArrayList<Any?> {
  override fun invoke(): ArrayList<Any?> {
    val buttonContainer: TalrerelButtonContainer = viewHolder.buttonContainers
    val buttonState: ConfiguratorButtons = viewHolder.buttonState
    val controls: ArrayList<Any?> = arrayListOf()
    val topControls: ArrayList<ControlsScreen?> = arrayListOf()
    // Collecting left, then bottom, then right fixes the order of the returned list.
    buttonContainer.layoutAt(Side.LEFT).collectControls(topControls)
    buttonContainer.layoutAt(Side.BOTTOM).collectControls(topControls)
    buttonContainer.layoutAt(Side.RIGHT).collectControls(topControls)
    for (controlsScreen in topControls) {
      // Screens with no button group in the current state are skipped.
      val fromButtonState = buttonState.buttonGroups[controlsScreen] ?: continue
      val fromContainer: TalrerelButtonLayout? = ConfiguratorButtons.findLayoutContaining(buttonContainer, fromButtonState.screen)
      // A group whose screen sits in no layout, or in the top layout, adds nothing.
      if (fromContainer == null || fromContainer.position == Side.TOP) {
        continue
      }
      for ((screen, _) in fromButtonState.controls(true)) {
        controls.add(screen)
      }
    }
    return controls
  }
}
