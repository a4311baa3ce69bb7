/*
 * Builds at class load two ascending index statements: one on catalog_id for shades, and one on
 * config_choice then _id for shades_cc_search.
 */
package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;

public abstract class ShadeQueries {
    public static final String byCatalogId;
    public static final String searchByConfigChoice;

    static {
        byCatalogId = AppDataHelpers.createIndexStatement("shades", SortOrder.ASC, "catalog_id");
        searchByConfigChoice = AppDataHelpers.createIndexStatement("shades_cc_search", SortOrder.ASC, "config_choice", "_id");
    }
}
