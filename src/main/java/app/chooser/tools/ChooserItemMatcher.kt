/*
 * Predicate that matches a tab only if it is a SectionTab whose section equals the given section
 * type.
 */
package app.chooser.tools

import tabs.ChooserTab
import tabs.SectionTab
import app.configurator4.ConfiguratorSectionType

class ChooserItemMatcher(  val selectedSection :ConfiguratorSectionType  ) : (ChooserTab) -> Boolean
{
	override fun invoke( section :ChooserTab ) :Boolean =
			section is SectionTab && section.section == selectedSection
}
