package app.sql;

import query.SortOrder;

public abstract class ShadeCategoryQueries {
  /**
   * Order clause for shade categories, ascending by parent id.
   */
  public static final String shadeCategoriesOrder = com.bumptech.glide.d_2.l("shade_categories", SortOrder.ASC, "parent_id");
}
