/*
 * Sets the POIC control's activated flag globally and mirrors it on the view's button, if one
 * exists.
 */
package app.visualization

import app.configurator3.ControlsScreen

class SetPoicActivated(
	private val activated: Boolean,
) : ((VisualizationView) -> Unit) {
	override fun invoke(view: VisualizationView) {
		ControlsScreen.POIC.isActivated = activated
		view.getButtonView(ControlsScreen.POIC)?.isActivated = activated
	}
}
