package app.chooser.tools

import app.navigation.ChooserNavigationItem
import app.navigation.SectionNavigationItem
import app.configurator4.ConfiguratorSectionType

/**
 * True only for section items whose section equals the selected one; other item kinds never match.
 */
class ChooserItemMatcher(  val selectedSection :ConfiguratorSectionType  ) : (ChooserNavigationItem) -> Boolean
{
	override fun invoke( section :ChooserNavigationItem ) :Boolean =
			section is SectionNavigationItem && section.section == selectedSection
}
