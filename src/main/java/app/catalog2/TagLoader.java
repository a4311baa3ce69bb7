/*
 * Attaches tags to taggables that have none. attachTags groups the tagless ones by id and runs a
 * single query on the lazily fetched tag table. readTag turns each row into a pair of owner id and
 * tag, and each tag is appended to every taggable with that id. The cursor is closed whether or
 * not reading succeeds.
 */
package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;
import app.scene4.SceneLink;
import com.talrerel.osmose.core.model.interfaces.Taggable;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.ServerTag;
import app.cache.CacheType;
import app.database.tables.TagTable;
import com.talrerel.osmose.core.model.enums.SortingOrder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class TagLoader extends CachedData {

    /**
     * The tag table is fetched from the cache manager on first use only, then reused by later
     * calls.
     */
    public final kotlin.Lazy lazyDatabase = kotlin.LazyKt.lazy(() -> (TagTable) dataLayer.database.getCacheManager().getCache(CacheType.TAGS));

    public TagLoader(DataLayer instance) {
        super(instance);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(instance, "instance");
    }

    public static final SceneLink databaseOf(TagLoader tagLoader) {
        return tagLoader.dataLayer.database;
    }

    /**
     * Columns 0 to 3 build the tag, with the catalog resolved from the id in column 2. Column 4
     * gives the id of the taggable that owns the tag.
     */
    public static kotlin.Pair readTag(DatabaseCursor cursor) {
        long id = cursor.getLong(0);
        String name = cursor.getString(1);
        Catalog catalog = DataLayer.getCatalogData().getCatalogById(cursor.getLong(2));
        return new kotlin.Pair(cursor.getLong(4), new ServerTag(id, name, catalog, cursor.getInt(3)));
    }

    // Loads the tags of every taggable that has none yet.
    public final void attachTags(Collection<? extends Taggable> taggables) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taggables, "taggables");
        // Groups taggables by id, so several objects sharing an id all receive the same tags.
        LinkedHashMap map = new LinkedHashMap();
        Taggable.TaggableType taggableType = null;
        for (Taggable taggable : taggables) {
            Collection tags = taggable.tags();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tags, "tags(...)");
            // Taggables that already hold any tag are skipped entirely and never queried.
            if (!tags.isEmpty()) {
                continue;
            }
            // The type comes from the first tagless taggable only, and the single query uses it
            // for every id collected.
            if (taggableType == null) {
                taggableType = taggable.taggableType();
            }
            Long id = taggable.id();
            Object group = map.get(id);
            if (group == null) {
                group = new ArrayList();
                map.put(id, group);
            }
            ((List) group).add(taggable);
        }
        // When no taggable needs tags, no query runs.
        if (!map.isEmpty() && taggableType != null) {
            // Tags are returned in name order, so they are appended to each taggable in that
            // order.
            DatabaseCursor cursor = ((TagTable) this.lazyDatabase.getValue()).queryTags(null, taggableType, map.keySet(), SortingOrder.NAME_ASC);
            try {
                while (cursor.moveToNext()) {
                    kotlin.Pair pair = readTag(cursor);
                    long longValue = ((Number) pair.getFirst()).longValue();
                    ServerTag serverTag = (ServerTag) pair.getSecond();
                    // Rows whose owner id is not among the collected ids are ignored.
                    List group = (List) map.get(longValue);
                    if (group != null) {
                        for (Taggable taggable : (List<Taggable>) group) {
                            // The same ServerTag instance is shared by every taggable with that
                            // id.
                            taggable.tags().add(serverTag);
                        }
                    }
                }
            } catch (Throwable th) {
                // On failure, the cursor is closed with the throwable as the cause before it is
                // rethrown. A close failure is added as suppressed.
                try {
                    throw th;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(cursor, th);
                }
            }
            // Normal path: the cursor is closed after the last row.
            kotlin.io.CloseableKt.closeFinally(cursor, null);
        }
    }
}
