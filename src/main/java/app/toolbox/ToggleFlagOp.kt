/*
 * Hands a VisualizationFlagOp carrying the stored flag to the controller's executeAction.
 */
package app.toolbox

class ToggleFlagOp(
  private val controller: ToolboxPresenter,
  private val flag: Boolean,
) : () -> Unit {
  override fun invoke() {
    controller.executeAction(VisualizationFlagOp(flag))
  }
}
