package app.configurator4

import io.reactivex.rxjava3.functions.Function

/** A chooser's result from its sections: the sections, and their groups' part instances as the items. */
object PartItemsResult : Function<List<ChooserSectionGroup>, SearchResult> {
    override fun apply(sections: List<ChooserSectionGroup>): SearchResult =
        SearchResult(ArrayList(sections), sections.flatMap { it.section.instances })
}
