/*
 * Declares the version table and the two helpers that merge a received version response with the
 * stored version. VersionResponseMapper calls readVersionString for each URL column and
 * readVersionFlag for each boolean column, with a getter that reads the matching field from the
 * stored version. wrapContent plugs that mapper into the download stream, and create and
 * clearTable manage the one table with no dependencies.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.database.DatabaseConnection;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.sync.JsonObjectReader;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import com.talrerel.osmose.core.model.objects.server.Version;

import java.util.List;

public final class VersionTable extends BaseTable {
    // A flag stays enabled when either the stored version or the received data enables it.
    public static final boolean readVersionFlag( VersionTable table, JsonObjectReader jsonObjectReader, Version version, String key, boolean defaultValue, kotlin.jvm.functions.Function1 getter ) {
        // Dereferences the table, so a null table fails with a NullPointerException.
        table.getClass();
        Boolean storedValue = null;
        if ( version != null ) {
            storedValue = (Boolean) getter.invoke( version );
        }
        // An absent key gives the default, so with no stored version the result is just the
        // received value or the default.
        boolean value = jsonObjectReader.getBoolean( key, defaultValue );
        if ( storedValue != null ) {
            // Stored false and received true gives true, stored true and received false gives
            // true, and only false on both sides gives false.
            if ( value || storedValue.booleanValue() ) {
                return true;
            }
            return false;
        }
        return value;
    }

    // A received value that differs from the stored one is dropped.
    public static final String readVersionString( VersionTable table, JsonObjectReader jsonObjectReader, Version version, String key, kotlin.jvm.functions.Function1 getter ) {
        table.getClass();
        String storedValue = null;
        if ( version != null ) {
            storedValue = (String) getter.invoke( version );
        }
        // A missing key reads as null here.
        String nullableString = jsonObjectReader.getString( key );
        // Stored "a" and received "a" gives "a", stored "a" and received "b" gives null, and
        // nothing stored gives the received value.
        if ( storedValue == null || kotlin.jvm.internal.Intrinsics.areEqual( storedValue, nullableString ) ) {
            return nullableString;
        }
        return null;
    }

    public VersionTable( CacheManager cacheManager, CachedDataType dataType ) {
        super( cacheManager, dataType );
    }

    /**
     * One BOOLEAN column per flag that VersionResponseMapper writes, plus the three URL columns.
     */
    @Override
    public final void create() {
        ( (DatabaseStatement) getDatabase() ).execSql( "CREATE TABLE version (_id INTEGER PRIMARY KEY,displayed_marker_url VARCHAR,marker_url VARCHAR,video_url VARCHAR,display_advanced_settings BOOLEAN,display_cart BOOLEAN,display_main_categories BOOLEAN,display_poic BOOLEAN,display_poii BOOLEAN,display_primary_button BOOLEAN,display_projects BOOLEAN,display_secondary_button BOOLEAN,display_web_link_in_3d BOOLEAN,display_wip BOOLEAN,enable_ar_on_room BOOLEAN,enable_default_shade_category BOOLEAN,enable_i3db_version BOOLEAN,enable_interactive_menu BOOLEAN,enable_multimeuble BOOLEAN,enable_multimeuble_without_room BOOLEAN,enable_poi_hiding BOOLEAN,enable_pro_app BOOLEAN,enable_user_captures BOOLEAN )" );
    }

    @Override
    public final io.reactivex.rxjava3.core.Flowable wrapContent( ApiCall call, io.reactivex.rxjava3.core.Flowable content ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( call, "call" );
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( content, "content" );
        VersionResponseMapper rowMapper = new VersionResponseMapper( this );

        return content.map(rowMapper);
    }

    @Override
    public final String getTableName() {
        return "version";
    }

    @Override
    public final List getDependencies() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public final void clearTable( boolean dropTable ) {
        DatabaseConnection connection = getDatabase();
        if ( dropTable ) {
            String sql = "DROP TABLE IF EXISTS ".concat( "version" );
            ( (DatabaseStatement) connection ).execSql( sql );
        } else {
            ( (DatabaseStatement) connection ).delete( "version", null );
        }
    }
}
