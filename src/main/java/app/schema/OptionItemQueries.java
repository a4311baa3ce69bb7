/*
 * Holds the ascending option_items index statement over item_reference, link_type and
 * furniture_reference, in that order.
 */
package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;

public abstract class OptionItemQueries {
    public static final String columns;

    static {
        columns = AppDataHelpers.createIndexStatement("option_items", SortOrder.ASC, "item_reference", "link_type", "furniture_reference");
    }
}
