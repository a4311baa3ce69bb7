package app.configurator4

import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch

/**
 * The themes chooser's result: its items (themes, then their shades), narrowed to the themes whose
 * name holds the search text when the search has one; one section, of no group, lists them.
 */
class ShadeSearchResultMapper(private val search: ShadeSearch.ShadeSearchOutput, private val filter: SearchFilter) :
    io.reactivex.rxjava3.functions.Function<List<PartChooserItem>, SearchResult> {
    override fun apply(items: List<PartChooserItem>): SearchResult {
        val text = search.text()
        val shown = if (search.hasText()) {
            items.filter { item -> item.theme()?.name()?.contains(text!!, ignoreCase = true) ?: true }
        } else {
            items
        }
        return SearchResult(arrayListOf(ChooserSectionGroup(filter, null, PartChooserCategory().also { it.items.addAll(shown) })), shown)
    }
}
