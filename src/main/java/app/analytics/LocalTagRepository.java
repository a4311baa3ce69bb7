/*
 * Reads and writes local tags through the table that getDatabase takes from the data layer's
 * session. readTag turns one cursor row into a pair: the owning object's id and the tag. objects
 * and fetchTagsFor walk query cursors with readTag. saveTag resolves a tag's id and inserts a row
 * when no stored match exists. Each cursor is closed once its rows are read, even when reading
 * fails.
 */
package app.analytics;

import app.database3.LocalTagTable;
import app.database3.Table;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;
import app.util2.Pair2;

import kotlin.collections.EmptyList;
import com.talrerel.osmose.core.model.interfaces.Taggable;
import com.talrerel.osmose.core.model.objects.runtime.LocalTag;

import app.sync.ContentValuesBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
public final class LocalTagRepository extends CachedData {
    public LocalTagRepository(DataLayer dataLayer) {
        super(dataLayer);
    }

    /**
     * Column 0 is the owner id and may be null. Column 1, the tag id, must be present or
     * checkNotNull throws. Columns 2 and 3 are passed as the tag's two strings.
     */
    public static Pair2<Long, LocalTag> readTag(DatabaseCursor databaseCursor) {
        Long longOrNull = databaseCursor.getNullableLong(0);
        Long l = databaseCursor.getLong(1);
        Intrinsics.checkNotNull(l);
        return new Pair2<>(longOrNull, new LocalTag(l.longValue(), databaseCursor.getString(2), databaseCursor.getString(3)));
    }

    /**
     * The distinct local tags set on objects of the given type, read on subscription.
     */
    public final io.reactivex.rxjava3.core.Single<List<LocalTag>> objects(Taggable.TaggableType type) {
        return io.reactivex.rxjava3.core.Single.fromCallable(() -> {
            // The set drops tags that compare equal, so a tag set on several objects appears once,
            // in the order it was first read.
            java.util.LinkedHashSet<LocalTag> tags = new java.util.LinkedHashSet<>();
            try (DatabaseCursor cursor = getDatabase().findLocalTags(null, type, EmptyList.INSTANCE)) {
                while (cursor.moveToNext()) tags.add(readTag(cursor).second);
            }
            return new java.util.ArrayList<>(tags);
        });
    }

    public final LocalTagTable getDatabase() {
        return this.dataLayer.database.getSession().getAudio();
    }

    public static final LocalTagTable databaseOf(LocalTagRepository repository) {
        return repository.getDatabase();
    }

    public static final List loadTags(LocalTagRepository repository, List list, TagFetchMode tagFetchMode) {
        return repository.fetchTagsFor(list, tagFetchMode);
    }

    public static final void saveTag(LocalTagRepository repository, LocalTag localTag) {
        // Queries by the tag itself, with no type or owner filter, to find a stored match.
        DatabaseCursor findLocalTags = ((LocalTagTable) repository.getDatabase()).findLocalTags(localTag, null, EmptyList.INSTANCE);
        Throwable th = null;
        try {
            if (findLocalTags.moveToNext()) {
                // Only the first matching row's id is taken.
                localTag.setId(findLocalTags.getNullableLong(1));
            }
        } catch (Throwable th2) {
            th = th2;
            throw th2;
        } finally {
            // closeFinally closes the cursor and, when reading threw, keeps that exception as the
            // one raised.
            kotlin.io.CloseableKt.closeFinally(findLocalTags, th);
        }
        // A negative id means no stored match was found. The tag is then inserted into local_tag
        // with its name and category, and takes the id that the insert returns.
        if (localTag.id() < 0L) {
            Table table = (LocalTagTable) repository.getDatabase();
            ContentValuesBuilder values = new ContentValuesBuilder();
            values.put("name", localTag.name());
            values.put("category", localTag.category());
            localTag.setId(((DatabaseStatement) table.getDatabase()).insert("local_tag", values));
        }
    }

    // FILL adds the tags to the given taggables and returns null; GET returns the tags.
    public final List<LocalTag> fetchTagsFor(List<? extends Taggable> list, TagFetchMode tagFetchMode) {
        boolean z = tagFetchMode == TagFetchMode.FILL;
        if (!list.isEmpty()) {
            // Only GET mode needs a result list. In FILL mode it stays null, and null is returned.
            List arrayList = !z ? new ArrayList() : null;
            // Keys are taggable ids. If two taggables share an id, only the later one stays in the
            // map, so in FILL mode only it receives the tags.
            Map linkedHashMap = new LinkedHashMap();
            for (Taggable taggable : list) {
                linkedHashMap.put(taggable.id(), taggable);
            }
            // One query covers all ids, filtered by the type of the first taggable, so the list is
            // expected to hold a single type.
            DatabaseCursor findLocalTags = ((LocalTagTable) getDatabase()).findLocalTags(null, list.get(0).taggableType(), linkedHashMap.keySet());
            Throwable th = null;
            try {
                while (findLocalTags.moveToNext()) {
                    Pair2<Long, LocalTag> readTag = readTag(findLocalTags);
                    if (z) {
                        // The row's owner id must be one of the requested ids, otherwise
                        // checkNotNull throws.
                        Object t = linkedHashMap.get(readTag.first);
                        Intrinsics.checkNotNull(t);
                        Taggable taggable2 = (Taggable) t;
                        taggable2.tags().add(readTag.second);
                    } else {
                        Intrinsics.checkNotNull(arrayList);
                        Object second2 = readTag.second;
                        Intrinsics.checkNotNullExpressionValue(second2, "second");
                        arrayList.add(second2);
                    }
                }
            } catch (Throwable th2) {
                th = th2;
                throw th2;
            } finally {
                kotlin.io.CloseableKt.closeFinally(findLocalTags, th);
            }
            return arrayList;
        } else if (z) {
            return null;
        } else {
            return EmptyList.INSTANCE;
        }
    }
}
