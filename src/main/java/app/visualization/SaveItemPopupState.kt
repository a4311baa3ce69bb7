/*
 * Writes the view model's item popup state and its arrow icon visibility into the bundle, each
 * under its own key.
 */
package app.visualization

import android.os.Bundle

class SaveItemPopupState(
	private val outState: Bundle,
) : ((VisualizationView) -> Unit) {
	override fun invoke(view: VisualizationView) {
		view.getViewModel().let {
			outState.putSerializable(it.getKey("ITEM_POPUP_DETAILS_STATE_KEY"), it.state)
			outState.putSerializable(
				it.arrowsHolder.stateTag,
				it.arrowsHolder.iconVisibility
			)
		}
	}
}
