/*
 * Maps the server version response to the single version row, with id 1. Versions above 6 are
 * rejected before anything is written. Any reset already queued on the cache manager runs first,
 * then the stored version is read so that each string is kept only when it agrees with the stored
 * one and each flag stays on if either side turns it on. When a stored row exists it is updated in
 * place through the table's database and an empty change is returned; otherwise the row goes out
 * as a normal change for insertion.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.objects.server.Version;
import app.database.DatabaseConnection;
import app.database4.DatabaseStatement;
import app.datalayer.factory.DataLayer;
import app.errors.BadVersionException;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import query.QueryFactory;
import app.sync.TableChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class VersionResponseMapper implements io.reactivex.rxjava3.functions.Function {
    /**
     * Passed to the VersionTable helpers and used for its database when an existing row is
     * updated.
     */
    public final VersionTable table;

    public VersionResponseMapper( VersionTable versionTable ) {
        this.table = versionTable;
    }

    @Override
    public Object apply( Object obj ) {
        // Every throwable, checked ones included, is rethrown unchanged through sneakyThrow, since
        // this apply declares no exceptions.
        try {
            final JsonObjectReader jsonObjectReader = (JsonObjectReader) obj;
            final ContentValuesBuilder values = AdapterHelpers.newBuilderFor( jsonObjectReader, "version" );
            final ArrayList changes = new ArrayList();
            final Long valueOf = Long.valueOf( 1L );
            values.values.put( "_id", valueOf );
            final Long l = jsonObjectReader.getLong( "version" );
            // A response without version fails here with an exception, before any row is built.
            kotlin.jvm.internal.Intrinsics.checkNotNull( l );
            // Version 6 passes and version 7 throws BadVersionException with the localized
            // bad-version text.
            if ( l.longValue() > 6 ) {
                throw new BadVersionException( Model.instance().text( Strings.BAD_VERSION ) );
            }
            // A reset queued before (the wipe of a restart from scratch) runs first, else it deletes the row updated below.
            app.datasource.ServerDataSource.cacheManager().awaitScheduled();
            // Null when no version row is stored yet, and then the helpers below keep the received
            // values as they are.
            final Version update = DataLayer.getVersionData().getStoredVersion();
            DisplayedMarkerUrlGetter displayedMarkerUrlGetter = DisplayedMarkerUrlGetter.INSTANCE;
            VersionTable versionTable = this.table;
            // Each URL is kept only when nothing is stored or it equals the stored URL, and is
            // written as null otherwise.
            values.put( "displayed_marker_url", VersionTable.readVersionString( this.table, jsonObjectReader, update, "displayed_marker_url", displayedMarkerUrlGetter ) );
            values.put( "marker_url", VersionTable.readVersionString( this.table, jsonObjectReader, update, "marker_url", MarkerUrlGetter.INSTANCE ) );
            values.put( "video_url", VersionTable.readVersionString( this.table, jsonObjectReader, update, "video_url", VideoUrlGetter.INSTANCE ) );
            // The JSON key and the default are set per flag: for example display_cart defaults to
            // true and display_wip to false when the key is absent.
            final Boolean displayAdvancedSettings = Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "display_advanced_settings", false, DisplayAdvancedSettingsGetter.INSTANCE ) );
            final Map map = values.booleans;
            map.put( "display_advanced_settings", displayAdvancedSettings );
            map.put( "display_cart", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "display_cart", true, DisplayCartGetter.INSTANCE ) ) );
            map.put( "display_main_categories", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "display_main_categories", false, DisplayMainCategoriesGetter.INSTANCE ) ) );
            map.put( "display_poic", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "display_poic", true, VersionPoicGetter.INSTANCE ) ) );
            map.put( "display_poii", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "display_poii", true, VersionPoiiGetter.INSTANCE ) ) );
            map.put( "display_primary_button", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "display_primary_button", true, VersionPrimaryButtonGetter.INSTANCE ) ) );
            // Several flags read a JSON key that differs from the column, such as projects for
            // display_projects and allow_user_captures for enable_user_captures.
            map.put( "display_projects", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "projects", false, VersionProjectsGetter.INSTANCE ) ) );
            map.put( "display_secondary_button", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "display_secondary_button", true, VersionSecondaryButtonGetter.INSTANCE ) ) );
            map.put( "display_web_link_in_3d", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "display_web_link_in_3d", false, VersionWebLinkIn3dGetter.INSTANCE ) ) );
            map.put( "display_wip", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "display_wip", false, VersionWipGetter.INSTANCE ) ) );
            map.put( "enable_ar_on_room", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "ar_on_room", true, VersionEnableArOnRoomsGetter.INSTANCE ) ) );
            map.put( "enable_default_shade_category", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "display_shade_product_range", false, VersionEnableDefaultShadeCategoryGetter.INSTANCE ) ) );
            map.put( "enable_i3db_version", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "enable_i3db_version", false, VersionEnableI3dbVersionGetter.INSTANCE ) ) );
            map.put( "enable_interactive_menu", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "interactive_menu", true, EnableInteractiveMenuGetter.INSTANCE ) ) );
            map.put( "enable_multimeuble", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "multimeuble", false, EnableMultimeubleGetter.INSTANCE ) ) );
            map.put( "enable_multimeuble_without_room", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "multimeuble_without_room", true, EnableMultimeubleWithoutRoomGetter.INSTANCE ) ) );
            map.put( "enable_poi_hiding", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "enable_poi_hiding", false, EnablePoiHidingGetter.INSTANCE ) ) );
            map.put( "enable_pro_app", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "pro_app", false, EnableProAppGetter.INSTANCE ) ) );
            map.put( "enable_user_captures", Boolean.valueOf( VersionTable.readVersionFlag( this.table, jsonObjectReader, update, "allow_user_captures", false, EnableUserCapturesGetter.INSTANCE ) ) );
            changes.add( values );
            TableChange change = new TableChange( "version", changes );
            if ( update != null ) {
                // An existing version row is updated in place instead of being inserted.
                DatabaseConnection connection = versionTable.getDatabase();
                List list = kotlin.collections.CollectionsKt.listOf( change );
                // The update matches the fixed _id of 1 in the version table.
                String condition = QueryFactory.whereEquals( valueOf, "version", "_id" );
                ( (DatabaseStatement) connection ).update( condition, list );
                // The change returned after an update has no rows, so nothing is inserted a second
                // time.
                change = new TableChange( "version", kotlin.collections.EmptyList.INSTANCE );
            }
            return change;
        } catch ( Throwable error ) {
            throw sneakyThrow( error );
        }
    }

    // Rethrows any exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
        // Generic type erasure makes this cast a no-op, so the original throwable propagates
        // unwrapped.
        throw (T) thrown;
    }
}
