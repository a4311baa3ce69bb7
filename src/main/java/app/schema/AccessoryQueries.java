package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;

public abstract class AccessoryQueries {
    public static final String byCatalogId;
    public static final String searchByConfigChoice;

    static {
        // Both values come from AppDataHelpers.createIndexStatement with the table name, an ascending SortOrder and the listed
        // columns in the order given.
        byCatalogId = AppDataHelpers.createIndexStatement("accessories", SortOrder.ASC, "catalog_id");
        searchByConfigChoice = AppDataHelpers.createIndexStatement("accessories_cc_search", SortOrder.ASC, "config_choice", "_id");
    }
}
