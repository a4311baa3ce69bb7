/*
 * Ascending index statement on table acc_cat_l over part_id then part_cat_id, built once at class
 * load.
 */
package app.sql;

import query.SortOrder;

public abstract class AccessoryCategoryLinkQueries {
  public static final String accessoryCategoryLinksOrder = app.support.AppDataHelpers.createIndexStatement("acc_cat_l", SortOrder.ASC, "part_id", "part_cat_id");
}
