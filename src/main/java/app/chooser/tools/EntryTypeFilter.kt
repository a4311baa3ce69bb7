package app.chooser.tools

import app.chooser.Entry
import app.chooser.TypedEntry

/**
 * Keeps only entries that are TypedEntry instances; all other entries are dropped.
 */
internal object EntryTypeFilter : (Entry) -> Boolean {
    override fun invoke(entry: Entry): Boolean = entry is TypedEntry
}
