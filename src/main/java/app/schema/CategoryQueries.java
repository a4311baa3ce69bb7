/*
 * Builds at class load three ascending single-column index statements on the categories table, for
 * parent_id, catalog_id and main_category, and stores each in its own constant.
 */
package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;

public abstract class CategoryQueries {
    public static final String byCatalogId;
    public static final String byMainCategory;
    public static final String byParentId;

    static {
        byParentId = AppDataHelpers.createIndexStatement("categories", SortOrder.ASC, "parent_id");
        byCatalogId = AppDataHelpers.createIndexStatement("categories", SortOrder.ASC, "catalog_id");
        byMainCategory = AppDataHelpers.createIndexStatement("categories", SortOrder.ASC, "main_category");
    }
}
