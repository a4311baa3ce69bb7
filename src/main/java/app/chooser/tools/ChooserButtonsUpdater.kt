/*
 * Fades the back and search buttons in or out to match the NavigationTarget flags in the current
 * tab's pending actions. The holder's backVisible and searchActive keep the last shown state, so
 * an animation starts only when a flag changes.
 */
package app.chooser.tools

import app.configurator.NavigationTarget
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container

internal class ChooserButtonsUpdater( val container :Chooser_Container ) : (ChooserViewHolder) -> Unit
{
	override fun invoke( holder :ChooserViewHolder )
	{
		val tab = container.currentTabConfig
		val actions = tab?.pendingActions
		// No tab or no pending actions counts as unset, so both buttons end up hidden.
		val searchVisibility = actions?.isFlagSet( NavigationTarget.SEARCH ) == true
		val backVisibility = actions?.isFlagSet( NavigationTarget.BACK ) == true
		if( holder.backVisible != backVisibility )
		{
			holder.backVisible = backVisibility
			val type = if( backVisibility )
						TransitionType.ALPHA_IN
					else
						TransitionType.ALPHA_OUT
			ViewAnimations.createAnimation( holder.backButtonLazy.value, type )
					.start()
		}
		if( holder.searchActive != searchVisibility )
		{
			holder.searchActive= searchVisibility
			val type = if( searchVisibility )
							TransitionType.ALPHA_IN
						else
							TransitionType.ALPHA_OUT
			ViewAnimations.createAnimation( holder.searchButtonLazy.value, type ).start()
		}
		// Activated only while search is visible and the set in the actions' third element also
		// holds SEARCH.
		holder.searchButtonLazy
				.value.isActivated = ( searchVisibility
						&& (actions?.third as Set<*>?)?.contains( NavigationTarget.SEARCH ) == true )
	}
}
