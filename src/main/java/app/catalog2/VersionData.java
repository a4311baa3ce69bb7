package app.catalog2;

import app.cache.CacheType;
import app.database.tables.VersionTable;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;

import com.talrerel.osmose.core.model.objects.server.Version;

import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;

/**
 * The server version row of the catalog cache: which features the server enables
 * (CachedDataType.VERSION). The row is read once and kept until the version table changes.
 */
public final class VersionData extends CachedData {
    private Version version;
    /** Whether the version row was read from the cache (a version was downloaded). */
    private boolean downloaded;

    public VersionData(DataLayer dataLayer) {
        super(dataLayer);
    }

    @Override
    public void clear() {
        version = null;
    }

    /**
     * The stored version row; before any version was downloaded, a version that enables nothing.
     */
    public synchronized Version getVersion() {
        if (version != null) return version;
        VersionTable table = (VersionTable) dataLayer.database.getCacheManager().getCache(CacheType.VERSION);
        QueryBuilder query = QueryFactory.create(400);
        query.select("version", false, "displayed_marker_url", "marker_url", "video_url", "display_advanced_settings",
            "display_cart", "display_main_categories", "display_poic", "display_poii", "display_primary_button",
            "display_projects", "display_secondary_button", "display_web_link_in_3d", "display_wip", "enable_ar_on_room",
            "enable_default_shade_category", "enable_i3db_version", "enable_interactive_menu", "enable_multimeuble",
            "enable_multimeuble_without_room", "enable_poi_hiding", "enable_pro_app", "enable_user_captures");
        query.from("version");
        query.limit(1);
        ColumnType[] types = new ColumnType[22];
        types[0] = types[1] = types[2] = ColumnType.STRING;
        for (int i = 3; i < types.length; i++) types[i] = ColumnType.BOOLEAN;
        Version.VersionTempData data = new Version.VersionTempData();
        try (DatabaseCursor cursor = ((DatabaseStatement) table.getDatabase()).rawQuery(query.toString(), types)) {
            downloaded = cursor.moveToNext();
            if (downloaded) {
                data.displayedMarkerUrl = cursor.getNullableString(0);
                data.markerUrl = cursor.getNullableString(1);
                data.videoUrl = cursor.getNullableString(2);
                data.displayAdvancedSettings = cursor.getBoolean(3);
                data.displayCart = cursor.getBoolean(4);
                data.displayMainCategories = cursor.getBoolean(5);
                data.displayPoic = cursor.getBoolean(6);
                data.displayPoii = cursor.getBoolean(7);
                data.displayPrimaryButton = cursor.getBoolean(8);
                data.displayProjects = cursor.getBoolean(9);
                data.displaySecondaryButton = cursor.getBoolean(10);
                data.displayWebLinkIn3d = cursor.getBoolean(11);
                data.displayWip = cursor.getBoolean(12);
                data.enableArOnRooms = cursor.getBoolean(13);
                data.enableDefaultShadeCategory = cursor.getBoolean(14);
                data.enableI3dbVersion = cursor.getBoolean(15);
                data.enableInteractiveMenu = cursor.getBoolean(16);
                data.enableMultimeuble = cursor.getBoolean(17);
                data.enableMultimeubleWithoutRoom = cursor.getBoolean(18);
                data.enablePoiHiding = cursor.getBoolean(19);
                data.enableProApp = cursor.getBoolean(20);
                data.enableUserCaptures = cursor.getBoolean(21);
            }
        }
        version = new Version(data);
        return version;
    }

    /** The downloaded version, or null while the catalog cache holds no version row. */
    public synchronized Version getStoredVersion() {
        Version stored = getVersion();
        return downloaded ? stored : null;
    }

    /** Whether the catalog cache holds a downloaded version row (else nothing depends on it yet). */
    public synchronized boolean isUpToDate() {
        getVersion();
        return downloaded;
    }
}
