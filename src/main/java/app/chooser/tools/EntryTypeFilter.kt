package app.chooser.tools

import tabs.ChooserTab
import tabs.TargetTab

/**
 * Keeps only entries that are TargetTab instances; all other entries are dropped.
 */
internal object EntryTypeFilter : (ChooserTab) -> Boolean {
    override fun invoke(entry: ChooserTab): Boolean = entry is TargetTab
}
