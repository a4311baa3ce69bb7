/*
 * Ascending index statement on table acc_cats over parent_id, built once at class load.
 */
package app.sql;

import query.SortOrder;

public abstract class AccessoryCategoryQueries {
  public static final String accessoryCategoriesOrder = app.support.AppDataHelpers.createIndexStatement("acc_cats", SortOrder.ASC, "parent_id");
}
