/*
 * Loads a chooser's sections, hands them to the chooser for display, and schedules a later refresh
 * of its selected items. It runs only while the chooser has an activity and manages its content.
 * It takes the section groups from the ChooserController, narrows them to the resolved selected
 * section, and builds a category map for prepareItems. The callback that prepareItems returns goes
 * into a ChooserDataRefresher, and the controller's dirty flag sets the delay of that refresh.
 */
package app.ui.chooser2

import app.navigation2.resolveSection
import app.navigation2.categoryId
import app.configurator4.ChooserSectionGroup
import app.configurator4.PartChooserCategory
import app.ui2.ChooserController
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.core.model.interfaces.Optionable

internal class ChooserContentLoader(
    private val chooser: Chooser_Base
) : Function1<ChooserItemViewHolder, Unit> {
    override fun invoke(holder: ChooserItemViewHolder) {
        val activity = chooser.activity

        if (activity != null && chooser.isManageContent) {
            val controller = (chooser.chooserController ?: return) as ChooserController

            val displayableItems: MutableList<Optionable> = mutableListOf()
            // A negative section id means that nothing may be shown
            val isValidSelectedIndex = chooser.configuration.id.let { it == null || it >= 0L }
            // Example: an id of -1 makes isValidSelectedIndex false, so selectedSection stays
            // null, no sections or items are collected, and prepareItems receives an empty list
            // and an empty map.
            val selectedSection = when {
                isValidSelectedIndex -> {
                    chooser.configuration.resolveSection(controller.chooserData)
                }
                else -> null
            }
            // A missing category id becomes -1, which is passed both to the controller query and
            // to findById below.
            val sectionId = chooser.configuration.categoryId ?: -1L
            val sections = ArrayList<ChooserSectionGroup>()
            val allSections = controller.getItemsForSection(
                sectionId,
                chooser.configuration.contentType.displaysSearchResults()
            )

            if (isValidSelectedIndex) {
                // A null selectedSection keeps every section; otherwise only the equal section is
                // kept, and those of its items that map to an Optionable are collected for the
                // refresher.
                allSections.forEach { section ->
                    if (selectedSection != null && section != selectedSection) {
                        return@forEach
                    }

                    sections.add(section)
                    section.allItems.mapNotNull { it.asOptionable() }.forEach(displayableItems::add)
                }
            }

            // LinkedHashMap keeps the collection order; a section whose item has no category for
            // sectionId is left out of the map but stays in the list.
            val specs = LinkedHashMap<ChooserSectionGroup, PartChooserCategory>()

            sections.forEach { section ->
                if (selectedSection != null && selectedSection != section) {
                    return@forEach
                }

                val category = section.item.findById(sectionId)
                    ?: return@forEach

                specs[section] = category
            }

            chooser.prepareItems(sections, specs).also { callback ->
                chooser.postDelayedBlock(if (controller.chooserData.isDirty) {
                    holder.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                } else {
                    0L
                }, ChooserDataRefresher(chooser, displayableItems) { callback() })
            }

            // The flag is cleared right after posting, not when the refresh runs.
            controller.chooserData.isDirty = false
        }
    }
}
