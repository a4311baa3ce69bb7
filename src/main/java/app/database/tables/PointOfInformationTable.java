/*
 * Manages the points_of_information table together with its point_of_information_links side table,
 * always creating, dropping or emptying the two as a pair. Synced content becomes row changes
 * through PointOfInformationMapper. findByInternalPoi joins both tables and passes the row to
 * fromCursor, which builds the PointOfInformation and also adds it to DataLayer's document data.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.datalayer.factory.DatabaseCursor;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.datalayer.factory.DataLayer;
import app.util2.Pair2;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import com.talrerel.osmose.core.model.objects.server.PointOfInformation;

import java.util.ArrayList;
import java.util.List;

public final class PointOfInformationTable extends BaseTable {
    public static final int version = 0;

    public PointOfInformationTable(CacheManager cacheManager, CachedDataType cachedDataType) {
        super(cacheManager, cachedDataType);
    }

    @Override
    public final List getDependencies() {
        // Declares point_of_information_links as tied to this table through its poi_id column.
        return kotlin.collections.CollectionsKt.listOf(new Pair2("point_of_information_links", "poi_id"));
    }

    @Override
    public final void clearTable(boolean dropTable) {
        // With true, each table is dropped along with its indexes, so create() must run again
        // before either is used. With false, delete is called instead and both definitions stay.
        if (dropTable) {
            ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("points_of_information"));
        } else {
            ((DatabaseStatement) getDatabase()).delete("points_of_information", null);
        }
        // The links table is cleared the same way in the same call, so link rows are not left
        // behind for removed points.
        if (dropTable) {
            ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("point_of_information_links"));
        } else {
            ((DatabaseStatement) getDatabase()).delete("point_of_information_links", null);
        }
    }

    /**
     * CREATE TABLE has no IF NOT EXISTS, so this errors if the tables already exist. The poi_id
     * index backs the join in findByInternalPoi, and the internal_poi index backs its WHERE.
     */
    @Override
    public final void create() {
        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE points_of_information (_id INTEGER PRIMARY KEY,name VARCHAR,description VARCHAR,catalog_id INTEGER )");
        ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX points_of_information_catalog_id_idx ON points_of_information(catalog_id ASC)");
        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE point_of_information_links (_id INTEGER PRIMARY KEY,poi_id INTEGER,internal_poi VARCHAR )");
        ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX point_of_information_links_poi_id_idx ON point_of_information_links(poi_id ASC)");
        ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX point_of_information_links_internal_poi_idx ON point_of_information_links(internal_poi ASC)");
    }

    /**
     * The mapper runs over the content with io.reactivex.rxjava3.core.Flowable.bufferSize() passed as both of its integer arguments.
     */
    @Override
    public final io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall call, io.reactivex.rxjava3.core.Flowable content) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "content");
        PointOfInformationMapper pointOfInformationMapper = PointOfInformationMapper.instance;
        int bufferSize = io.reactivex.rxjava3.core.Flowable.bufferSize();
        // flatMap lets each synced item expand into any number of row changes. Passing false means
        // an error from any inner stream ends the result at once instead of being held back until
        // the others finish.
        return content.flatMap(pointOfInformationMapper, false, bufferSize, bufferSize);
    }

    @Override
    public final String getTableName() {
        return "points_of_information";
    }

    /** The point of information linked to the model's information point of that name, or null. */
    public PointOfInformation findByInternalPoi(String internalPoi) {
        try (DatabaseCursor cursor = ((DatabaseStatement) getDatabase()).rawQuery(
                "SELECT points_of_information._id, name, description, catalog_id FROM points_of_information"
                        + " JOIN point_of_information_links ON poi_id = points_of_information._id WHERE internal_poi = ?",
                new String[]{internalPoi})) {
            // Only the first joined row is read. If several links share one internal_poi, the
            // point returned depends on the query's row order.
            return cursor.moveToNext() ? fromCursor(cursor) : null;
        }
    }

    public static PointOfInformation fromCursor(DatabaseCursor cursor) {
        // Column positions follow the SELECT in findByInternalPoi: 0 is _id, 1 name, 2
        // description, and 3 catalog_id read as an int. Reordering that query's columns breaks
        // this mapping.
        PointOfInformation pointOfInformation = new PointOfInformation(
                cursor.getLong(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getInt(3),
                new ArrayList()
        );
        // Every call adds the newly built object to the document data, not only calls made from
        // findByInternalPoi.
        DataLayer.getDocumentData().add(pointOfInformation);
        return pointOfInformation;
    }
}
