/*
 * Sets the POII control's activated flag globally and mirrors it on the view's button, if one
 * exists.
 */
package app.visualization

import app.configurator3.ControlsScreen

class SetPoiiActivated(
	private val activated: Boolean,
) : ((VisualizationView) -> Unit) {
	override fun invoke(view: VisualizationView) {
		ControlsScreen.POII.isActivated = activated
		view.getButtonView(ControlsScreen.POII)?.isActivated = activated
	}
}
