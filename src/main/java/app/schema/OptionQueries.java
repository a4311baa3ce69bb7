/*
 * Holds the ascending options index statement over option_item_id, variant_ref and shade_refs, in
 * that order.
 */
package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;

public abstract class OptionQueries {
    public static final String columns;

    static {
        columns = AppDataHelpers.createIndexStatement("options", SortOrder.ASC, "option_item_id", "variant_ref", "shade_refs");
    }
}
