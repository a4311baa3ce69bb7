/*
 * Keeps the ascending catalog_id index statement for catalog_lang_links, built once when the class
 * loads.
 */
package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;

public abstract class CatalogLangLinkQueries {
    public static final String byCatalogId;

    static {
        byCatalogId = AppDataHelpers.createIndexStatement("catalog_lang_links", SortOrder.ASC, "catalog_id");
    }
}
