/*
 * Describes the SQL table that stores shade categories and names its link table, on top of
 * CategoryTable, which handles syncing and clearing. create builds shade_categories with the
 * columns that PartCategoryMapper fills, then runs a second statement from ShadeCategoryQueries.
 * The table name returned here is used by the CREATE, DROP and DELETE statements and by the
 * TableChange rows the mapper produces.
 */
package app.db.categories;

import app.cache.CacheManager;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.sql.ShadeCategoryQueries;

public final class ShadeCategoryTable extends CategoryTable {

    public final String tableName;
    public final String linkTableName;

    /* Constructors. */

    public ShadeCategoryTable(final CacheManager cacheManager, final CachedDataType cachedFiles) {
        super(cacheManager, cachedFiles);
        // Must equal the literal in the CREATE statement below, because getTableName drives
        // clearing and the rows written by PartCategoryMapper.
        tableName = "shade_categories";
        // Same name ShadeCategoryLinkMapper writes its link rows to.
        linkTableName = "shade_cat_links";
    }

    /* Override. */
    @Override
    public final String getTableName() {
        return tableName;
    }

    @Override
    public final String getLinkTableName() {
        return linkTableName;
    }

    /**
     * The columns must stay in step with the keys PartCategoryMapper puts. A row whose catalog_id
     * is null breaks the NOT NULL constraint.
     */
    @Override
    public final void create() {
        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE shade_categories (_id INTEGER PRIMARY KEY," +
                                                             "catalog_id INTEGER NOT NULL," +
                                                             "parent_id INTEGER," +
                                                             "name TEXT," +
                                                             "reference TEXT," +
                                                             "position INTEGER," +
                                                             "photo_style TEXT" +
                                                             " )");
        ((DatabaseStatement) getDatabase()).execSql(ShadeCategoryQueries.shadeCategoriesOrder);
    }
}
