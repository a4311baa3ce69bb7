/*
 * Defines the tags table and queries tags joined with tag_links, so each result row pairs a tag
 * with one taggable it is linked to. Tag rows arrive through TagMapper, link rows through
 * TagLinkMapper, and this table declares no dependencies.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.datalayer.factory.DatabaseCursor;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.interfaces.Taggable;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import kotlin.collections.EmptyList;
import query.ColumnType;
import query.JoinClause;
import query.QueryBuilder;
import query.QueryFactory;
import query.SortOrder;

import java.util.List;
import java.util.Set;

public final class TagTable extends BaseTable {
    @Override
    public final String getTableName() {
        return "tags";
    }

    /**
     * The catalog_id index serves the itemId filter in queryTags.
     */
    @Override
    public final void create() {
        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE tags (_id INTEGER PRIMARY KEY,name VARCHAR,catalog_id INTEGER,position INTEGER )");
        ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX tags_catalog_id_idx ON tags(catalog_id ASC)");
    }

    @Override
    public final io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall apiCall, io.reactivex.rxjava3.core.Flowable content) {
        return content.map(TagMapper.instance);
    }

    @Override
    public final List getDependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final void clearTable(boolean dropTable) {
        if (dropTable) {
            ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS " + "tags");
        } else {
            ((DatabaseStatement) getDatabase()).delete("tags", null);
        }
    }

    public TagTable(CacheManager cache, CachedDataType dataLayerType) {
        super(cache, dataLayerType);
    }

    /**
     * Returns an open cursor the caller must close. Only links of taggableType are joined; an
     * empty taggableIds set means no id filter, and a null itemId means tags from every catalog.
     * sorting must not be null, since a switch on null throws NullPointerException.
     */
    public DatabaseCursor queryTags(Long itemId, Taggable.TaggableType taggableType, Set taggableIds, SortingOrder sorting) {
        QueryBuilder tagsQuery = QueryFactory.create(300);
        tagsQuery.select("tags", true, "_id", "name", "catalog_id", "position");
        tagsQuery.select("tag_links", false, "taggable_id");
        tagsQuery.from("tags");
        JoinClause tagLinkJoin = new JoinClause("tag_links", "tag_id", "tags", "_id");
        tagLinkJoin.whereEquals("tag_links", "taggable_type", taggableType.dbValue);
        if (!taggableIds.isEmpty()) {
            tagLinkJoin.whereIn("tag_links", "taggable_id", taggableIds);
        }
        tagsQuery.join(tagLinkJoin);
        if (itemId != null) {
            tagsQuery.whereEquals(itemId.longValue(), "tags", "catalog_id");
        }
        switch (sorting) {
            case POSITION:
                tagsQuery.orderBy("tags", "position", SortOrder.ASC);
                break;
            case NAME_DSC:
                tagsQuery.orderBy("tags", "name", SortOrder.DESC);
                break;
            case NAME_ASC:
                tagsQuery.orderBy("tags", "name", SortOrder.ASC);
                break;
            default:
                tagsQuery.orderBy("tags", "name", SortOrder.ASC);
                break;
        }
        // Added after the chosen key, so with POSITION sorting, tags at the same position are
        // ordered by name, e.g. two tags at position 2 named B and A come out A then B.
        tagsQuery.orderBy("tags", "name", SortOrder.ASC);
        // Types follow the selected columns: tags _id, name, catalog_id, position, then tag_links
        // taggable_id.
        ColumnType[] columnTypes = {ColumnType.LONG, ColumnType.STRING, ColumnType.LONG, ColumnType.INT, ColumnType.LONG};
        return ((DatabaseStatement) getDatabase()).rawQuery(tagsQuery.toString(), columnTypes);
    }
}
