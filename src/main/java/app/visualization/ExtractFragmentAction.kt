/*
 * Returns whether the view has visible buttons; the block is never called.
 */
package app.visualization

object ExtractFragmentAction : ((VisualizationView, () -> Any?) -> Boolean) {
  override fun invoke(view: VisualizationView, block: () -> Any?) =
    view.hasVisibleButtons()
}
