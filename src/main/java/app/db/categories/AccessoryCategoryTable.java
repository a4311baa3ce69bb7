/*
 * Describes the SQL table that stores accessory categories and names its link table, on top of
 * CategoryTable, which handles syncing and clearing. create builds acc_cats with the columns that
 * PartCategoryMapper fills, then runs a second statement taken from AccessoryCategoryQueries. The
 * table name returned here is used by the CREATE, DROP and DELETE statements and by the
 * TableChange rows the mapper produces.
 */
package app.db.categories;

import app.cache.CacheManager;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.sql.AccessoryCategoryQueries;

/**
 * Table to store accessory categories.
 */
public final class AccessoryCategoryTable extends CategoryTable {

    public final String tableName;
    public final String linkTableName;

    /* Constructors. */

    public AccessoryCategoryTable(final CacheManager cacheManager, final CachedDataType cachedFiles) {
        super(cacheManager, cachedFiles);
        // Must equal the literal in the CREATE statement below, since getTableName drives clearing
        // and the rows written by PartCategoryMapper.
        tableName = "acc_cats";
        // Same name that AccessoryCategoryLinkMapper writes its link rows to.
        linkTableName = "acc_cat_l";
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
        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE acc_cats (_id INTEGER PRIMARY KEY," +
                                                     "catalog_id INTEGER NOT NULL," +
                                                     "parent_id INTEGER," +
                                                     "name TEXT," +
                                                     "reference TEXT," +
                                                     "position INTEGER," +
                                                     "photo_style TEXT" +
                                                     " )");
        ((DatabaseStatement) getDatabase()).execSql(AccessoryCategoryQueries.accessoryCategoriesOrder);
    }
}
