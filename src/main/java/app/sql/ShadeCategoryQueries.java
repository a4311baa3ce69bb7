/*
 * Ascending index statement on table shade_categories over parent_id, built once at class load.
 */
package app.sql;

import query.SortOrder;

public abstract class ShadeCategoryQueries {
  public static final String shadeCategoriesOrder = app.support.AppDataHelpers.createIndexStatement("shade_categories", SortOrder.ASC, "parent_id");
}
