/*
 * Declares the assembly_locations table and plugs AssemblyLocationMapper into the download stream.
 * The base class calls create to build the table and its index, wrapContent to turn each
 * downloaded JSON element into a TableChange, and clearTable to empty or drop the table. The table
 * depends on no other table.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.database.DatabaseConnection;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.schema.AssemblyLocationQueries;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.List;

/**
 * Reads its database handle from BaseTable, which is built from the cache manager and data type
 * given to the constructor.
 */
public final class AssemblyLocationTable extends BaseTable {
    public AssemblyLocationTable( CacheManager cacheManager, CachedDataType dataType ) {
        super( cacheManager, dataType );
    }

    /**
     * Creates the table and then runs the index statement from AssemblyLocationQueries; the index
     * needs the table, so the order matters.
     */
    @Override
    public final void create() {
        ( (DatabaseStatement) getDatabase() ).execSql( "CREATE TABLE assembly_locations (_id INTEGER PRIMARY KEY,location_type TEXT,name TEXT,guidance TEXT,zones_guidance TEXT,internal_id TEXT,tags TEXT,position INTEGER,config_target TEXT,v_in_r BOOLEAN,orientation TEXT )" );
        ( (DatabaseStatement) getDatabase() ).execSql( AssemblyLocationQueries.byInternalId );
    }

    @Override
    public final io.reactivex.rxjava3.core.Flowable wrapContent( ApiCall call, io.reactivex.rxjava3.core.Flowable content ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( call, "call" );
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( content, "content" );
        AssemblyLocationMapper rowMapper = AssemblyLocationMapper.INSTANCE;

        return content.map(rowMapper);
    }

    @Override
    public final String getTableName() {
        return "assembly_locations";
    }

    @Override
    public final List getDependencies() {
        // An empty dependency list means no other table has to be handled before this one.
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public final void clearTable( boolean dropTable ) {
        DatabaseConnection connection = getDatabase();
        if ( dropTable ) {
            String sql = "DROP TABLE IF EXISTS ".concat( "assembly_locations" );
            ( (DatabaseStatement) connection ).execSql( sql );
        } else {
            ( (DatabaseStatement) connection ).delete( "assembly_locations", null );
        }
    }
}
