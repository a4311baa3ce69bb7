package app.configurator4

import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import io.reactivex.rxjava3.functions.BiFunction

/**
 * The sections of a chooser: one group per tag of the filter, holding the items that stand at one
 * of the group's part instances.
 */
object PartItemsTransform : BiFunction<SearchFilter, List<PartChooserItem>, List<ChooserSectionGroup>> {
    override fun apply(filter: SearchFilter, items: List<PartChooserItem>): List<ChooserSectionGroup> =
        filter.tags.map { group ->
            val levels = group.instances.mapNotNull { it.location()?.level }.toSet()
            ChooserSectionGroup(filter, group, PartChooserCategory().also { category ->
                category.items.addAll(items.filter { it.sectionNumber() in levels })
            })
        }
}
