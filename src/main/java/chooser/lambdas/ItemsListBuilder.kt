/*
 * Builds the chooser's item binders from its section groups and returns, without running it, a
 * ReloadContentAction that posts them later. In springboard mode it takes every category's items
 * from each group's springboardItems and ignores the map. Otherwise each group's items come from
 * its category in the map, or from allItems when the map is empty. The holder and action arguments
 * are not used.
 */
package chooser.lambdas

import app.chooser.sections.PartChooserBinder
import app.ui.chooser2.ChooserItemViewHolder
import app.configurator4.ChooserSectionGroup
import app.configurator4.PartChooserCategory
import app.navigation2.NavigationContentType
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base

class ItemsListBuilder(
    val base: Chooser_Base,
    val list: ArrayList<ChooserSectionGroup>,
    val map: LinkedHashMap<ChooserSectionGroup, PartChooserCategory>
) : (ChooserItemViewHolder, () -> Unit) -> () -> Unit {
    override fun invoke(holder: ChooserItemViewHolder, action: () -> Unit): () -> Unit {
        val items = ArrayList<PartChooserBinder>()
        val springboard =
            this.base.configuration.contentType == NavigationContentType.SPRINGBOARD_ITEMS
        val adapter = base.itemsAdapter
        // With no adapter no binders can be made, so an empty list is handed on.
        if (adapter != null) {
            for (source in this.list) {
                if (springboard) {
                    for (category in source.springboardItems) {
                        val categoryItems = category.items.map {
                            PartChooserBinder(adapter, it, null)
                        }
                        items.addAll(categoryItems)
                    }
                    // Springboard groups skip the map lookup below.
                    continue
                }
                // A non-empty map is the only source, so a group missing from it adds no items and
                // does not fall back to allItems.
                val sectionItems = if (this.map.isNotEmpty()) {
                    this.map[source]?.items ?: emptyList()
                } else {
                    source.allItems
                }
                val filtered = sectionItems.map { PartChooserBinder(adapter, it, null) }
                items.addAll(filtered)
            }
        }
        // The map goes along so that PhotoStyleUpdater can pick the photo style from its first
        // category.
        return ReloadContentAction(base, items, map)
    }
}
