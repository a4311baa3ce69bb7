/*
 * Brings the stored tag links of one taggable in line with its current tags; saveProject runs it
 * as a transaction body. It reads the tags linked before, then deletes links to tags the taggable
 * no longer has. Next it saves any unsaved new tags. Last, it inserts a link row for each newly
 * added tag, keyed by taggable type, taggable id and tag id.
 */
package app.analytics

import app.database3.LocalTagTable
import app.database4.DatabaseStatement
import app.datalayer.factory.DataLayer
import app.sync.ContentValuesBuilder
import query.QueryFactory
import app.sync.TableChange
import app.util2.Pair2
import com.talrerel.osmose.core.model.interfaces.Taggable
import com.talrerel.osmose.core.model.objects.runtime.LocalTag

class TagLinkSync(private val taggable: Taggable<*>, private val tagManager: LocalTagRepository) : Function0<Unit> {

    override fun invoke() {
        // contains is used in both directions, so the tag class's own equality decides which tags
        // count as kept, removed or added.
        val tagsBeforeTransaction = DataLayer.instance!!.transactions.fetchTagsFor(listOf(taggable), TagFetchMode.GET)
        val tagsToDelete = ArrayList<Long>()
        for (tag in tagsBeforeTransaction!!) {
            if (!taggable.tags().contains(tag)) tagsToDelete.add(tag.id())
        }

        // removes the links to the tags the taggable no longer has
        val type = taggable.taggableType()
        val id = taggable.id()
        val database = (tagManager.database as LocalTagTable).database
        val where = QueryFactory.and(
            arrayOf(
                QueryFactory.whereEquals(type.dbValue, "local_tag_link", "taggable_type"),
                QueryFactory.whereEquals(id, "local_tag_link", "taggable_id"),
                QueryFactory.whereIn("local_tag_link", "tag_id", tagsToDelete)
            )
        )
        (database as DatabaseStatement).delete("local_tag_link", where)

        val tagToLinkToTaggable = ArrayList<Pair2<Taggable<*>, Long>>()
        for (tag in taggable.tags()) {
            if (!tagsBeforeTransaction.contains(tag)) {
                // A tag with id -1 or lower is saved first. Its id is read only after saveTag, so
                // the link uses the id the tag holds at that point.
                if (tag.id() <= -1L) {
                    LocalTagRepository.saveTag(tagManager, tag as LocalTag)
                }
                tagToLinkToTaggable.add(Pair2(taggable, tag.id()))
            }
        }
        val linkStore = tagManager.database as LocalTagTable
        // All new links go in one insertAll call with a single table change. When there are no new
        // tags, nothing is inserted.
        if (tagToLinkToTaggable.isNotEmpty()) {
            val rows = ArrayList<ContentValuesBuilder>(tagToLinkToTaggable.size)
            val changes = ArrayList<TableChange>(1)
            for (link in tagToLinkToTaggable) {
                val row = ContentValuesBuilder()
                row.put("taggable_type", link.first.taggableType().dbValue)
                val values = row.values
                values["taggable_id"] = link.first.id()
                values["tag_id"] = link.second
                rows.add(row)
            }
            changes.add(TableChange("local_tag_link", rows))
            (linkStore.database as DatabaseStatement).insertAll(changes)
        }
    }
}
