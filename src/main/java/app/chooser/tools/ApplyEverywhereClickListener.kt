/*
 * Handles a click by executing a ToggleApplyEverywhereAction on the configurator presenter's
 * chooserBuilder, but only when the section's configuration source is SHADES; any other source
 * ignores the click. The auto-apply mode comes from the shared BooleanRef combined with the
 * holder's apply-everywhere switch. Both are read at click time, so later changes to the ref are
 * seen.
 */
package app.chooser.tools

import android.view.View
import app.context.AppContext
import app.configurator4.ChooserSectionGroup
import app.configurator4.ConfiguratorPresenter
import app.configurator4.ConfiguratorSectionType
import app.presenter.ToggleApplyEverywhereAction
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import kotlin.jvm.internal.Ref

internal class ApplyEverywhereClickListener
(
	val sectionData :ChooserSectionGroup,
	val displayApplyEverywhereToggle :Ref.BooleanRef,
	val toolsSection :ChooserViewHolder,
	val actionType :Int
) :View.OnClickListener
{
	override fun onClick( view: View?  )
	{
		// actionType 0 passes true to the action and every other value passes false; the two
		// branches are otherwise identical.
		when( actionType )
		{
			0 ->
			{
				val chooser = (AppContext.presenter<ConfiguratorPresenter>()).chooserBuilder
				val autoApplyMode = displayApplyEverywhereToggle.element.toAutoApplyModeWithToggle( toolsSection.applyEverywhereSwitch )
				when( (sectionData).chooserConfiguration.source )
				{
					ConfiguratorSectionType.SHADES ->
					{
						chooser
								.execute( ToggleApplyEverywhereAction( sectionData, chooser, true,
										autoApplyMode ) )
					}
					else ->
					{ }
				}
			}
			else ->
			{
				val chooser = (AppContext.presenter<ConfiguratorPresenter>()).chooserBuilder
				val autoApplyMode = displayApplyEverywhereToggle.element.toAutoApplyModeWithToggle( toolsSection.applyEverywhereSwitch )
				when( (sectionData).chooserConfiguration.source )
				{
					ConfiguratorSectionType.SHADES ->
					{
						chooser
								.execute( ToggleApplyEverywhereAction( sectionData, chooser, false,
										autoApplyMode ) )
					}
					else ->
					{ }
				}
			}
		}
	}
}
