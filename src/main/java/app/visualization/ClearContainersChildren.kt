/*
 * Clears disappearing children from both toolbox containers of a visualization view.
 */
package app.visualization

object ClearContainersChildren : ((VisualizationView) -> Unit) {
	override fun invoke(view: VisualizationView) {
		view.leftToolboxContainer.clearDisappearingChildren()
		view.rightToolboxContainer.clearDisappearingChildren()
	}
}
