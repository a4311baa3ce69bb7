/*
 * Stores home pages and their shortcuts in two tables and rebuilds HomePage objects from them.
 * loadHomePages queries homepages, and for each row readHomePage runs a second query on
 * homepage_shortcuts filtered by that page's id, turning each shortcut row into a HomePageShortcut
 * through readShortcut. Every page and shortcut built is also added to
 * DataLayer.getDocumentData(). Incoming API data is expanded by HomepageMapper, and clearing or
 * dropping affects both tables together.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.datalayer.factory.DatabaseCursor;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.datalayer.factory.DataLayer;
import app.util2.Pair2;
import app.util2.PhotoFitStyle;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import com.talrerel.osmose.core.model.objects.server.HomePage;
import com.talrerel.osmose.core.model.objects.server.HomePageShortcut;
import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;

import java.util.ArrayList;
import java.util.List;

public final class HomePageTable extends BaseTable {
    public static final int VERSION = 0;

    /**
     * Returns every stored home page when homePageId is null, otherwise at most the one with that
     * _id; pages for which readHomePage returns null are left out, so the list may be empty.
     */
    public final ArrayList loadHomePages(Long homePageId) {
        ArrayList<HomePage> homePages = new ArrayList<>();
        QueryBuilder homePageQuery = QueryFactory.create(40);
        homePageQuery.select("homepages", false);
        homePageQuery.from("homepages");
        if (homePageId != null) {
            homePageQuery.whereEquals(homePageId.longValue(), "homepages", "_id");
        }
        // Types follow the homepages column order _id, position, name, which readHomePage reads by
        // index 0 to 2.
        ColumnType[] columnTypes = {ColumnType.LONG, ColumnType.INT, ColumnType.STRING};
        DatabaseCursor cursor = ((DatabaseStatement) getDatabase()).rawQuery(homePageQuery.toString(), columnTypes);
        try {
            while (cursor.moveToNext()) {
                HomePage homePage = readHomePage(cursor);
                if (homePage != null) {
                    homePages.add(homePage);
                }
            }
        } catch (Throwable e) {
            // close the cursor, attaching any close failure to the pending error
            kotlin.io.CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        kotlin.io.CloseableKt.closeFinally(cursor, null);
        return homePages;
    }

    /**
     * Builds a page from the current row, loads all its shortcuts in a nested query, and returns
     * null when the page has no photo. The page and its shortcuts are added to the document data
     * before that check, so they stay there even when null is returned.
     */
    public final HomePage readHomePage(DatabaseCursor cursor) {
        HomePage homePage = new HomePage(cursor.getLong(0), cursor.getInt(1), cursor.getString(2));
        DataLayer.getDocumentData().add(homePage);
        long homepageId = homePage.id();
        QueryBuilder queryBuilder = QueryFactory.create(100);
        queryBuilder.select("homepage_shortcuts", false);
        queryBuilder.from("homepage_shortcuts");
        queryBuilder.whereEquals(homepageId, "homepage_shortcuts", "homepage_id");
        // One type per homepage_shortcuts column: _id, title, subtitle, photo_scale_policy,
        // homepage_id, category_id, read by readShortcut at index 0 to 5.
        ColumnType[] columnTypes = new ColumnType[6];
        columnTypes[0] = ColumnType.LONG;
        columnTypes[1] = ColumnType.STRING;
        columnTypes[2] = ColumnType.STRING;
        columnTypes[3] = ColumnType.STRING;
        columnTypes[4] = ColumnType.INT;
        columnTypes[5] = ColumnType.INT;
        DatabaseCursor shortcutCursor = ((DatabaseStatement) getDatabase()).rawQuery(queryBuilder.toString(), columnTypes);
        try {
            // A single holder is reused for every shortcut row; readShortcut overwrites its fields
            // before each HomePageShortcut is built from it.
            HomePageShortcut.HomepageShortcutTempData shortcutData = new HomePageShortcut.HomepageShortcutTempData();
            while (shortcutCursor.moveToNext()) {
                homePage.addShortcut(readShortcut(shortcutCursor, shortcutData));
            }
        } catch (Throwable e) {
            // close the cursor, attaching any close failure to the pending error
            kotlin.io.CloseableKt.closeFinally(shortcutCursor, e);
            throw e;
        }
        kotlin.io.CloseableKt.closeFinally(shortcutCursor, null);
        if (homePage.photo() == null) {
            return null;
        }
        return homePage;
    }

    /**
     * Fills the shared holder from the current row and picks the shortcut type from a marker in
     * the subtitle, checked in the order [a4], [ar], [ext_category], [furniture], [nextpage],
     * [qr_codes]; the first marker found wins and no marker means CATEGORY. The shortcut is also
     * added to the document data.
     */
    public static HomePageShortcut readShortcut(DatabaseCursor cursor,
            HomePageShortcut.HomepageShortcutTempData shortcutInfos) {
        shortcutInfos.id = cursor.getLong(0);
        shortcutInfos.title = cursor.getString(1);
        shortcutInfos.subtitle = cursor.getString(2);
        String otherHomepageName = cursor.getString(3);
        // An empty photo_scale_policy value falls back to FIT_CENTER; any other text goes through
        // PhotoFitStyle.fromValue.
        shortcutInfos.photoStyle = otherHomepageName.length() == 0 ? PhotoFitStyle.FIT_CENTER
                : PhotoFitStyle.fromValue(otherHomepageName);
        shortcutInfos.homepageId = cursor.getInt(4);
        shortcutInfos.categoryId = cursor.getInt(5);
        if (shortcutInfos.subtitle.contains("[a4]")) {
            shortcutInfos.subtitle = shortcutInfos.subtitle.replace("[a4]", "");
            shortcutInfos.shortcutType = HomePageShortcut.ShortcutType.WHITEPAGE;
        } else if (shortcutInfos.subtitle.contains("[ar]")) {
            shortcutInfos.subtitle = shortcutInfos.subtitle.replace("[ar]", "");
            shortcutInfos.shortcutType = HomePageShortcut.ShortcutType.AR;
        } else if (shortcutInfos.subtitle.contains("[ext_category]")) {
            // The text left after removing the marker becomes itemRef and the subtitle is then
            // cleared, e.g. "[ext_category]abc" gives itemRef "abc" and subtitle "". itemRef is
            // only assigned in this branch, so for other rows the reused holder keeps whatever it
            // already held.
            String string = shortcutInfos.subtitle.replace("[ext_category]", "");
            shortcutInfos.itemRef = string;
            shortcutInfos.subtitle = string;
            shortcutInfos.shortcutType = HomePageShortcut.ShortcutType.EXTERNAL_CATEGORY;
            shortcutInfos.subtitle = "";
        } else if (shortcutInfos.subtitle.contains("[furniture]")) {
            shortcutInfos.subtitle = shortcutInfos.subtitle.replace("[furniture]", "");
            // The remainder must parse as a long: "[furniture]42" gives categoryId 42 and type
            // FURNITURE, while "[furniture]x" falls back to CATEGORY and keeps categoryId from
            // index 5; the subtitle is cleared either way.
            try {
                shortcutInfos.categoryId = Long
                        .parseLong(shortcutInfos.subtitle);
                shortcutInfos.shortcutType = HomePageShortcut.ShortcutType.FURNITURE;
            } catch (NumberFormatException e) {
                shortcutInfos.shortcutType = HomePageShortcut.ShortcutType.CATEGORY;
            }
            shortcutInfos.subtitle = "";
        } else if (shortcutInfos.subtitle.contains("[nextpage]")) {
            shortcutInfos.subtitle = shortcutInfos.subtitle.replace("[nextpage]", "");
            shortcutInfos.shortcutType = HomePageShortcut.ShortcutType.NEXT_PAGE;
        } else if (shortcutInfos.subtitle.contains("[qr_codes]")) {
            shortcutInfos.subtitle = shortcutInfos.subtitle.replace("[qr_codes]", "");
            shortcutInfos.shortcutType = HomePageShortcut.ShortcutType.QR_CODES;
        } else {
            shortcutInfos.shortcutType = HomePageShortcut.ShortcutType.CATEGORY;
        }
        HomePageShortcut shortcut = new HomePageShortcut(shortcutInfos);
        DataLayer.getDocumentData().add(shortcut);
        return shortcut;
    }

    @Override
    public final String getTableName() {
        return "homepages";
    }

    @Override
    public final void create() {
        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE homepages (_id INTEGER PRIMARY KEY,position INTEGER,name VARCHAR )");
        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE homepage_shortcuts (_id INTEGER PRIMARY KEY,title VARCHAR,subtitle VARCHAR,photo_scale_policy VARCHAR,homepage_id INTEGER,category_id INTEGER )");
        ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX homepage_shortcuts_homepage_id_idx ON homepage_shortcuts(homepage_id ASC)");
        ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX homepage_shortcuts_category_id_idx ON homepage_shortcuts(category_id ASC)");
    }

    /**
     * flatMap is used because HomepageMapper yields a publisher per record; concurrency and
     * prefetch both use Flowable.bufferSize(), and with delayErrors false the first failing inner
     * stream ends the whole flow.
     */
    @Override
    public final io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall apiCall, io.reactivex.rxjava3.core.Flowable content) {
        HomepageMapper homePageMapper = HomepageMapper.instance;
        int id = io.reactivex.rxjava3.core.Flowable.bufferSize();
        return content.flatMap(homePageMapper, false, id, id);
    }

    @Override
    public final List getDependencies() {
        // Declares homepage_shortcuts, through its homepage_id column, as the single dependency of
        // this table.
        List<Pair2> list = new ArrayList<>();
        list.add(new Pair2("homepage_shortcuts", "homepage_id"));
        return list;
    }

    @Override
    public final void clearTable(boolean dropTable) {
        // Both tables are handled with the same flag, so shortcuts are dropped or emptied together
        // with homepages.
        if (dropTable) {
            ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS " + "homepages");
        } else {
            ((DatabaseStatement) getDatabase()).delete("homepages", null);
        }
        if (dropTable) {
            ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS " + "homepage_shortcuts");
        } else {
            ((DatabaseStatement) getDatabase()).delete("homepage_shortcuts", null);
        }
    }

    public HomePageTable(CacheManager cache, CachedDataType dataLayerType) {
        super(cache, dataLayerType);
    }

    /**
     * Kotlin default-argument bridge: when bit 0 of the mask is set the id becomes null, which
     * loads all pages; the last argument is ignored.
     */
    public static List loadHomePages$default(HomePageTable homePageTable, Long l, int i, Object obj) {
        if ((i & 1) != 0) {
            l = null;
        }
        return homePageTable.loadHomePages(l);
    }
}
