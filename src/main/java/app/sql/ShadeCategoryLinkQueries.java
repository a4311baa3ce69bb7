/*
 * Ascending index statement on table shade_cat_links over part_id then part_cat_id, built once at
 * class load.
 */
package app.sql;

import query.SortOrder;

public abstract class ShadeCategoryLinkQueries {
  public static final String shadeCategoryLinksOrder = app.support.AppDataHelpers.createIndexStatement("shade_cat_links", SortOrder.ASC, "part_id", "part_cat_id");
}
