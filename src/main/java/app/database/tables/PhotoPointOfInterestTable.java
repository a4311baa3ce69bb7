/*
 * Declares the photo_points_of_information table, which stores x and y coordinates linked to a
 * furniture id and a trend id. create builds the table and its two indexes, wrapContent maps each
 * downloaded JSON element through PhotoPointRowMapper, and clearTable deletes every row or drops
 * the table. No other table is listed as a dependency.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.database.DatabaseConnection;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.List;

public final class PhotoPointOfInterestTable extends BaseTable {

    public PhotoPointOfInterestTable( CacheManager cacheManager, CachedDataType dataType ) {
        super( cacheManager, dataType );
    }

    /**
     * The indexes on furniture_id and trend_id are built right after the table, so lookups by
     * either id need not scan the table.
     */
    @Override
    public final void create() {
        ( (DatabaseStatement) getDatabase() ).execSql( "CREATE TABLE photo_points_of_information (_id INTEGER PRIMARY KEY,x INTEGER,y INTEGER,furniture_id INTEGER,trend_id INTEGER )" );
        ( (DatabaseStatement) getDatabase() ).execSql( "CREATE INDEX photo_points_of_information_furniture_id_idx ON photo_points_of_information(furniture_id ASC)" );
        ( (DatabaseStatement) getDatabase() ).execSql( "CREATE INDEX photo_points_of_information_trend_id_idx ON photo_points_of_information(trend_id ASC)" );
    }

    @Override
    public final io.reactivex.rxjava3.core.Flowable wrapContent( ApiCall call, io.reactivex.rxjava3.core.Flowable content ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( call, "call" );
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( content, "content" );
        PhotoPointRowMapper rowMapper = PhotoPointRowMapper.INSTANCE;

        return content.map(rowMapper);
    }

    @Override
    public final String getTableName() {
        return "photo_points_of_information";
    }

    @Override
    public final List getDependencies() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public final void clearTable( boolean dropTable ) {
        DatabaseConnection connection = getDatabase();
        if ( dropTable ) {
            String sql = "DROP TABLE IF EXISTS ".concat( "photo_points_of_information" );
            ( (DatabaseStatement) connection ).execSql( sql );
        } else {
            ( (DatabaseStatement) connection ).delete( "photo_points_of_information", null );
        }
    }
}
