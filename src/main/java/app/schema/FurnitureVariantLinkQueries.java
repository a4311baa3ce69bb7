/*
 * Holds the ascending furniture_variants_link index statement on variant_id then furniture_id,
 * built at class load.
 */
package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;

public abstract class FurnitureVariantLinkQueries {
    public static final String columns;

    static {
        columns = AppDataHelpers.createIndexStatement("furniture_variants_link", SortOrder.ASC, "variant_id", "furniture_id");
    }
}
