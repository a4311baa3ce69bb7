/*
 * Switches the container to a chosen tab. It stores the tab, clears the shades-pending flag and
 * every controller's selected items, refreshes selection and navigation, then changes the fragment
 * in the holder's root view. With a tab, that tab's navigation fragment replaces whatever is
 * there; with null, the existing fragment is removed. Fragment work is queued through
 * runWhenVisible rather than done at once.
 */
package app.chooser.tools

import app.ui2.ChooserController
import tabs.ChooserTab
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.monsieurmeuble.R

internal class ChooserContentUpdater2(
	val container :Chooser_Container,
	val selectedItem :ChooserTab?,
	val showApplyEverywhere :Boolean,
	val showSearch :Boolean
) : (ChooserViewHolder) -> Unit
{
	override fun invoke( holder :ChooserViewHolder )  
	{
		val selectedSection = this.selectedItem
		container.currentTab = selectedSection
		container.shadesPending = false
		for( controller in container.controllers.values )
		{
			// Throws ClassCastException if any controller is not a ChooserController.
			val contract = controller as ChooserController
			contract.chooserData.selectedItems = emptyList<Any>()
		}
		container.updateSelection()
		container.refreshNavigation()
		if( selectedSection != null )
			container.runWhenVisible({
					  // Apply-everywhere with search slides from the left and without search from
					  // the right; otherwise a fade is used.
					  if( showApplyEverywhere )
					  {
						  if( showSearch )
						  { it.setCustomAnimations( R.anim.slide_in_left, R.anim.slide_out_left ) }
						  else
						  { it.setCustomAnimations( R.anim.slide_in_right, R.anim.slide_out_right ) }
					  }
					  else
					  {
						 it.setCustomAnimations( android.R.anim.fade_in, android.R.anim.fade_out )
					  }
					  it.replace( holder.rootLazy.value.id, container.getNavigationFor( selectedSection ) )
				  })
		else
		{
			val previousNavigation = container.childFragmentManager.findFragmentById( holder.rootLazy.value.id )
			if( previousNavigation != null )
				container.runWhenVisible {
					it.setCustomAnimations( android.R.anim.fade_in, android.R.anim.fade_out )
					it.remove( previousNavigation )
				}
		}
	}
}
