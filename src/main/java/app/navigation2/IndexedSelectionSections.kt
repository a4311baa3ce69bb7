package app.navigation2

import app.configurator.ConfiguratorState
import app.configurator4.ChooserSectionGroup
import app.configurator4.PartChooserCategory

/** The id of the category this screen shows; null for screens without a category. */
val IndexedSelection.categoryId: Long?
    get() = (section as? PartChooserCategory)?.id

/**
 * The section group this screen belongs to: the group its category was built in, else the group
 * of the state's results whose target group has this screen's id.
 */
fun IndexedSelection.resolveSection(state: ConfiguratorState): ChooserSectionGroup? =
    (section as? PartChooserCategory)?.section
        ?: state.results.filterIsInstance<ChooserSectionGroup>().firstOrNull { it.section?.groupId == id }
