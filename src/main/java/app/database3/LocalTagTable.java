/*
 * Stores tags (a name and a category) and links from tags to taggable objects by type and id, and
 * queries them. createTables creates both tables, runs three more statements from LocalTagColumns
 * and LocalTagLinkColumns, and adds a trigger that deletes a tag when its last link is removed.
 * findLocalTags selects from local_tag, joining the link table only when a type or id filter is
 * given. It returns an open cursor.
 */
package app.database3;

import com.talrerel.osmose.core.model.interfaces.Taggable;
import com.talrerel.osmose.core.model.objects.runtime.LocalTag;

import app.database.DatabaseConnection;
import app.database.DatabaseManager;

import app.datalayer.factory.DatabaseCursor;

import query.ColumnType;
import query.JoinClause;
import query.QueryBuilder;
import query.QueryFactory;

import kotlin.jvm.internal.Intrinsics;

import app.database2.LocalTagColumns;
import app.database2.LocalTagLinkColumns;

import app.database4.DatabaseStatement;



import java.util.Collection;

public final class LocalTagTable extends  Table {
    @Override
    public final void createTables() {
        DatabaseStatement db = (DatabaseStatement) getDatabase();
        String str = "CREATE TABLE local_tag (_id INTEGER PRIMARY KEY,name TEXT NOT NULL,category TEXT NOT NULL )";
        db.execSql(str);

        DatabaseConnection database = getDatabase();
        str = LocalTagColumns.localTagNameColumns;
        db = (DatabaseStatement) database;
        db.execSql(str);

        db = (DatabaseStatement) getDatabase();
        // Links cascade when their tag is deleted. This is the reverse of the trigger below, which
        // removes a tag once it has no links.
        str = "CREATE TABLE local_tag_link (_id INTEGER PRIMARY KEY,taggable_type TEXT NOT NULL,taggable_id INTEGER NOT NULL,tag_id INTEGER NOT NULL, FOREIGN KEY (tag_id) REFERENCES local_tag (_id) ON DELETE CASCADE )";
        db.execSql(str);

        database = getDatabase();
        str = LocalTagLinkColumns.tagLinkTaggableColumns;
        db = (DatabaseStatement) database;
        db.execSql(str);

        database = getDatabase();
        str = LocalTagLinkColumns.tagLinkTagColumn;
        db = (DatabaseStatement) database;
        db.execSql(str);

        db = (DatabaseStatement) getDatabase();
        // For each deleted link, the tag it pointed to is deleted only if no other link still
        // references it. IF NOT EXISTS skips creation when a trigger with this name already
        // exists.
        str = "CREATE TRIGGER IF NOT EXISTS localtag_link_delete_cleanup AFTER DELETE ON local_tag_link BEGIN DELETE FROM local_tag WHERE _id = old.tag_id AND NOT EXISTS ( SELECT _id FROM local_tag_link WHERE local_tag_link.tag_id = local_tag._id); END;";
        db.execSql(str);

    }

    @Override
    public final void dropTables() {
        DatabaseConnection database = getDatabase();
        DatabaseStatement db;
        String str = "DROP TABLE IF EXISTS " + "local_tag";
        db = (DatabaseStatement) database;
        db.execSql(str);

        database = getDatabase();
        db = (DatabaseStatement) database;
        // In SQLite, dropping local_tag_link also drops the cleanup trigger, because the trigger
        // belongs to that table.
        str = "DROP TABLE IF EXISTS " + "local_tag_link";
        db.execSql(str);
    }

    public DatabaseCursor findLocalTags(LocalTag filterWithTag, Taggable.TaggableType filterWithTaggableType, Collection taggableIds) {
        Intrinsics.checkNotNullParameter(taggableIds, "taggableIds");

        DatabaseCursor rawQuery;

        QueryBuilder builder = QueryFactory.create(100);
        // For example, a type filter with no ids sets this to true and the join filters on type
        // alone. No type and no ids leaves the link table out, so every tag is a candidate.
        boolean isNotEmpty = false;
        if (filterWithTaggableType != null || !taggableIds.isEmpty()) {
            isNotEmpty = true;
        }

        // The first column is the taggable id when ids are given and the literal 0 otherwise.
        // Either way the cursor has the four columns typed below.
        if (!taggableIds.isEmpty()) {
            builder.select("local_tag_link", true, "taggable_id");
        } else {
            builder.selectValue(0L, true);
        }

        builder.select("local_tag", true, "_id", "name", "category");
        builder.from("local_tag");

        // Join the link table only when filtering by taggable type or ids
        if (isNotEmpty) {
            JoinClause clause = new JoinClause("local_tag_link", "tag_id", "local_tag", "_id");
            if (filterWithTaggableType != null) {
                String str = filterWithTaggableType.dbValue;
                Intrinsics.checkNotNullExpressionValue(str, "dbValue");

                clause.whereText( "local_tag_link", "taggable_type", str);
            }

            if (!taggableIds.isEmpty()) {
                clause.whereIn("local_tag_link", "taggable_id", (Iterable) taggableIds);
            }
            builder.join(clause);
        }

        // A tag filter requires both the category and the name to equal the given tag's values.
        if (filterWithTag != null) {
            builder.whereText("local_tag", "category", filterWithTag.category());
            builder.whereText("local_tag", "name", filterWithTag.name());
        }

        DatabaseConnection database = getDatabase();

        String str = builder.toString();
        ColumnType[] type = new ColumnType[]{
                ColumnType.LONG,
                ColumnType.LONG,
                ColumnType.STRING,
                ColumnType.STRING
        };
        // The cursor is returned open, and the caller must close it.
        rawQuery = ((DatabaseStatement) database).rawQuery(str, type);

        return rawQuery;
    }


    public LocalTagTable(DatabaseManager storageManager) {
        super(storageManager);
    }
}
