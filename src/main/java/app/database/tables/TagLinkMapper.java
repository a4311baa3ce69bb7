/*
 * Maps one JSON tag link to a TableChange for tag_links, storing the taggable type by its dbValue,
 * the same value TagTable.queryTags filters on. Records whose taggable_type makes safeFromValue
 * throw IllegalArgumentException yield an empty change instead of an error.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.interfaces.Taggable;
import kotlin.collections.EmptyList;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;

public final class TagLinkMapper implements io.reactivex.rxjava3.functions.Function {

    /**
     * Schema whose table name labels the empty change returned for a rejected type.
     */
    public final TableSchema table;

    public TagLinkMapper(TableSchema table) {
        this.table = table;
    }

    @Override
    public Object apply(Object input) {
        JsonObjectReader tagLink = (JsonObjectReader) input;
        Taggable.TaggableType taggableType;
        try {
            taggableType = Taggable.TaggableType.safeFromValue(tagLink.getString("taggable_type"));
        } catch (IllegalArgumentException e) {
            return new TableChange(table.getTableName(), EmptyList.INSTANCE);
        }
        ContentValuesBuilder content = new ContentValuesBuilder();
        ArrayList contentValues = new ArrayList();
        // tag_id is whatever transferLong returns for the record's id, given the builder and the
        // _id and tag_id keys.
        content.putLong("tag_id", AdapterHelpers.transferLong(tagLink, "id", content, "_id", "tag_id"));
        content.putLong("taggable_id", tagLink.getLong("taggable_id"));
        content.putString("taggable_type", taggableType.dbValue);
        contentValues.add(content);
        return new TableChange("tag_links", contentValues);
    }
}
