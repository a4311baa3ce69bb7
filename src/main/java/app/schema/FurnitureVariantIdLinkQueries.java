/*
 * Holds the ascending fur_vid_link index statement on v_id then f_id, built at class load.
 */
package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;

public abstract class FurnitureVariantIdLinkQueries {
    public static final String columns;

    static {
        columns = AppDataHelpers.createIndexStatement("fur_vid_link", SortOrder.ASC, "v_id", "f_id");
    }
}
