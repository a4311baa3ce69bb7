package app.sql;

import query.SortOrder;

public abstract class AccessoryCategoryQueries {
  /**
   * Order clause for accessory categories, ascending by parent id.
   */
  public static final String accessoryCategoriesOrder = com.bumptech.glide.d_2.l("acc_cats", SortOrder.ASC, "parent_id");
}
