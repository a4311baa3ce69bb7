/*
 * Keeps the logged-in user's record, which clear drops and refresh reloads from the one user_infos
 * row. refresh selects ten columns with a one-row limit and reads them through a cursor whose type
 * array follows the same column order. It then builds the UserInfo from those columns plus the
 * secondary user id stored in the preferences. Until refresh finds a row, callers see null.
 */
package app.catalog2;

import app.analytics.PreferenceKey;
import app.cache.CacheType;
import app.database.tables.UserInfosTable;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;

import com.talrerel.osmose.core.model.objects.server.UserInfo;

import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;

/**
 * The logged-in user's infos of the catalog cache (CachedDataType.USER_INFOS): the single
 * user_infos row, read again by {@link #refresh()}.
 */
public final class UserInfosData extends CachedData {
    /**
     * The stored user; null before a user info was downloaded.
     */
    public UserInfo userInfo;

    public UserInfosData(DataLayer dataLayer) {
        super(dataLayer);
    }

    @Override
    public void clear() {
        userInfo = null;
    }

    /**
     * Reads the user_infos row again.
     */
    public synchronized void refresh() {
        UserInfosTable table = (UserInfosTable) dataLayer.database.getCacheManager().getCache(CacheType.USER_INFOS);
        QueryBuilder query = QueryFactory.create(300);
        query.select("user_infos", false, "server_id", "autolog_email", "language", "is_preview_mode",
            "external_server_url", "external_server_login", "external_server_password", "store_code", "site_code",
            "d_s_coef");
        query.from("user_infos");
        query.limit(1);
        // Each entry types the column at the same index of the select: index 3 (is_preview_mode)
        // and 9 (d_s_coef) are booleans, and the rest are strings, so reordering either list means
        // reordering both.
        ColumnType[] types = {ColumnType.STRING, ColumnType.STRING, ColumnType.STRING, ColumnType.BOOLEAN,
            ColumnType.STRING, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING,
            ColumnType.BOOLEAN};
        UserInfo read = null;
        try (DatabaseCursor cursor = ((DatabaseStatement) table.getDatabase()).rawQuery(query.toString(), types)) {
            if (cursor.moveToNext()) {
                // The secondary user id comes from the preferences, not from the table, and an
                // empty string is passed as null.
                String secondaryUserId = DataLayer.getPreferencesData().getString(PreferenceKey.SELECTED_SECONDARY_USER_ID);
                read = new UserInfo(cursor.getNullableString(0),
                    secondaryUserId == null || secondaryUserId.isEmpty() ? null : secondaryUserId,
                    cursor.getNullableString(1), cursor.getNullableString(2), cursor.getBoolean(3),
                    cursor.getNullableString(4), cursor.getNullableString(5), cursor.getNullableString(6),
                    cursor.getNullableString(7), cursor.getNullableString(8), cursor.getBoolean(9));
            }
        }
        // This is reached only after the cursor is closed without error, so an empty table sets
        // userInfo to null, while a throwing read leaves the earlier value in place.
        userInfo = read;
    }
}
