/*
 * Sets three views to VISIBLE or GONE from the flags: showTools for the tools container,
 * displayApplyEverywhereToggle for the doubled switch, and showApplyButton for the
 * apply-everywhere switch.
 */
package app.chooser.tools

import android.view.View

internal class ChooserVisibilityUpdater
(
	val holder :ChooserViewHolder,
	val showTools :Boolean,
	val displayApplyEverywhereToggle :Boolean,
	val showApplyButton :Boolean
) :() -> Unit
{
	override fun invoke()
	{
		holder.toolsContainer.visibility= if( showTools ) View.VISIBLE else View.GONE
		holder.doubledSwitchLazy.value.visibility = if( displayApplyEverywhereToggle ) View.VISIBLE else View.GONE
		holder.applyEverywhereSwitch
				.visibility = if( showApplyButton ) View.VISIBLE else View.GONE
	}
}
