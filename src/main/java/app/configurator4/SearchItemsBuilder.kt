/*
 * Appends the shade search menu for one placement to the caller's item list. It reads the SHADE
 * tags of the given shades from the catalog's tag table and groups the categorized tags by
 * category. It then sorts those groups together with the plain tags. It appends one selectable
 * item and one separator per group, then a final search-string item. Each item takes a running
 * position, and its saved selection comes from the presenter's shade search for this placement,
 * looked up by that position.
 */
package app.configurator4

import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.interfaces.Taggable
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItemBasic
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItemMultiple
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItemSeparator
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItemString
import com.talrerel.osmose.core.model.objects.server.ServerTag
import com.talrerel.osmose.core.model.objects.server.ServerTagBase
import app.datalayer.factory.DataLayer
import app.catalog2.TagLoader
import app.datalayer.factory.getInstance
import app.database.tables.TagTable
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem

class SearchItemsBuilder(
    private val configuration: Configuration,
    private val shadeIds: Set<Long>,
    private val filter: PlacementState,
    private val items: ArrayList<SearchItem>
) : (ConfiguratorPresenter) -> Boolean {

    override fun invoke(presenter: ConfiguratorPresenter): Boolean {
        val basicTags: MutableList<ServerTag> = ArrayList<ServerTag>()
        val categorizedTags: MutableMap<String, ServerTag.ServerTags> = HashMap<String, ServerTag.ServerTags>()
        val tagData = DataLayer.getInstance()!!.getTagData()
        val catalog = configuration.requireCatalog()
        val shadeTags = ArrayList<ServerTag>()
        // Tags come back in the catalog's tag sorting; use closes the cursor even if reading a row
        // throws, for example when the pair's second value is not a ServerTag.
        tagData.tagTable.queryTags(catalog.id, Taggable.TaggableType.SHADE, shadeIds, catalog.sorting().tags).use { cursor ->
            while (cursor.moveToNext()) {
                shadeTags.add(TagLoader.readTag(cursor).second as ServerTag)
            }
        }
        for (tag in shadeTags) {
            // The first tag of a category creates its ServerTags group; later tags with the same
            // categoryOrName() are added to that same group.
            if (tag.isCategorized) {
                if (categorizedTags.containsKey(tag.categoryOrName())) {
                    val categorizedTag: ServerTag.ServerTags = categorizedTags[tag.categoryOrName()]!!
                    categorizedTag.add(tag)
                } else {
                    categorizedTags[tag.categoryOrName()] = ServerTag.ServerTags(tag)
                }
            } else {
                basicTags.add(tag)
            }
        }

        var currentPosition = 0
        // Saved selections are keyed by group position, so they are restored correctly only if the
        // position scheme below stays the same between builds.
        val search = presenter.projectStateStore.shadeSearchFor(filter)
        val serverTags: MutableList<ServerTagBase> = ArrayList<ServerTagBase>()
        serverTags.addAll(basicTags)
        serverTags.addAll(categorizedTags.values)
        // Sorting orders plain and categorized groups together; without it the categorized groups
        // would follow HashMap iteration order.
        serverTags.sort()
        val allText = Model.instance().text(Strings.SEARCH_ITEM_ALL)
        // Each group is followed by a separator placed at the next free position
        for (serverTag in serverTags) {
            when (serverTag.type()) {
                ServerTagBase.ServerTagType.CATEGORIZED -> {
                    val categorizedStags = serverTag as ServerTag.ServerTags
                    val categoryItem = SearchItemMultiple(configuration.requireCatalog(), allText, categorizedStags.category(), currentPosition)
                    categoryItem.addChoices(categorizedStags.tags())
                    // Positions are reserved for the group, one per sub-item, and then for the
                    // separator. For example, a group at position 2 with 3 sub-items moves
                    // currentPosition to 6. The separator takes 6, and the next group starts at 7.
                    currentPosition += categoryItem.subItems().size + 1
                    // Reads the item's own position rather than currentPosition, which has already
                    // moved past the sub-items.
                    categoryItem.loadSelection(search.selectedTagIdsForGroup(categoryItem.position))
                    items.add(categoryItem)
                    items.add(SearchItemSeparator(currentPosition))
                    currentPosition++
                }

                ServerTagBase.ServerTagType.SIMPLE -> {
                    val tagItem = SearchItemBasic(serverTag as ServerTag?, currentPosition)
                    tagItem.loadSelection(search.selectedTagIdsForGroup(tagItem.position))
                    items.add(tagItem)
                    // A plain tag takes one position and its separator the next, so a tag at 0
                    // leaves the next group at 2.
                    items.add(SearchItemSeparator(currentPosition + 1))
                    currentPosition += 2
                }

                else -> {
                    // Items already appended before this tag stay in the caller's list when this
                    // throws.
                    throw IllegalArgumentException("Unsupported tag type : " + serverTag.type())
                }
            }
        }

        val searchStringItem = SearchItemString(Model.instance().capitalizedWithColon(Strings.SEARCH_STRING_LABEL), currentPosition)
        searchStringItem.setValue(search.currentSearchString())
        // The result is that of ArrayList.add, which is always true.
        return items.add(searchStringItem)
    }
}

/** The tag table this loader reads (the cache manager's TAGS cache). */
private val TagLoader.tagTable: TagTable get() = lazyDatabase.value as TagTable

/** The tag ids selected in the group at [groupId] (a search item's position). */
private fun ShadeSearch.selectedTagIdsForGroup(groupId: Int): List<Long> = selectedTagIdsForGroup(groupId.toLong())
