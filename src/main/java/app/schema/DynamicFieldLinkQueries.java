/*
 * Holds the ascending dynamic_field_link index statement over fieldable_type then fieldable_id,
 * built once at class load.
 */
package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;

public abstract class DynamicFieldLinkQueries {
    public static final String byFieldable;

    static {
        byFieldable = AppDataHelpers.createIndexStatement("dynamic_field_link", SortOrder.ASC, "fieldable_type", "fieldable_id");
    }
}
