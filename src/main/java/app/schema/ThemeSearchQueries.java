/*
 * Holds the ascending themes_cc_s index statement over cc then _id, built at class load.
 */
package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;

public abstract class ThemeSearchQueries {
    public static final String search;

    static {
        search = AppDataHelpers.createIndexStatement("themes_cc_s", SortOrder.ASC, "cc", "_id");
    }
}
