/*
 * For a holder, ends any ongoing selection and then selects again the sections that pass filtering
 * against the configuration chooser for the current chooser data. Nothing happens unless the
 * chooser, the selection-mode delegate and the items adapter are all present.
 */
package u1

import app.adapter.ItemSelectionModeDelegate
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories.ChooserCategories_Base
import app.ui2.ChooserController
import app.configurator4.PartChooserCategory
import app.ui.chooser2.ChooserItemViewHolder
import app.chooser.sections.ChooserItemsAdapter
import app.chooser.sections.ChooserSectionViewType

internal class SectionsLoader(
    private val categories: ChooserCategories_Base,
    private val sections: List<PartChooserCategory>
) : (ChooserItemViewHolder) -> Unit {
    override fun invoke(
        holder: ChooserItemViewHolder
    ) {
        categories.chooser()?.let { chooser ->
            categories.selectionModeDelegate()?.let { selectionMode: ItemSelectionModeDelegate ->
                categories.itemsAdapter?.let { adapter: ChooserItemsAdapter ->
                    selectionMode.finishSelection()
                    // The selection is finished before this lookup, so when no configuration
                    // chooser is found the selection still ends but nothing is selected again.
                    categories.configurationChooserProvider()
                        .chooserFor((chooser as ChooserController).chooserData)
                        ?.let { configurationChooser ->
                            categories.filterSections(sections, configurationChooser).let {
                                // Each filtered section is wrapped with the adapter and passed to
                                // the selection delegate, in the order returned by filtering.
                                it.forEach { section ->
                                    selectionMode.handleItemSelection(ChooserSectionViewType(
                                        adapter,
                                        section))
                                }
                            }
                        } ?: Unit
                }
            }
        }
    }
}
