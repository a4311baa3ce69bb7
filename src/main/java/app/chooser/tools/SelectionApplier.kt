/*
 * Replaces the container's tabs for the filter's source section with the new items when that
 * section is supported. It then selects the shades tab if the section is SHADES and shades are
 * pending. A null filter or an unsupported section leaves the tabs unchanged.
 */
package app.chooser.tools

import tabs.ChooserTab
import app.configurator4.ConfiguratorSectionType
import app.configurator4.SearchFilter
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container

internal class SelectionApplier(
    private val selection: SearchFilter?,
    private val container: Chooser_Container,
    private val items: ArrayList<ChooserTab>,
) : () -> Unit {
    override fun invoke() {
        selection
            ?.takeIf { container.supportedSections.contains(it.source) }
            ?.source
            ?.also { section: ConfiguratorSectionType ->
                container
                    .removeTabsOfSection(
                        section,
                    )

                // The new items go at the end of the list, after the tabs of the other sections.
                with(container.tabs) {
                    addAll(items)
                }
            }?.takeIf {
                ConfiguratorSectionType.SHADES == it
            }?.takeIf { container.shadesPending }
            ?.run {
                container.selectShadesTab()
            }
    }
}
