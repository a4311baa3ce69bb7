package app.database2;

import query.SortOrder;

import com.bumptech.glide.d_2;

/**
 * Composite key, category then name, in ascending order.
 */
public abstract class LocalTagColumns {
  public static final String localTagNameColumns = d_2.l("local_tag", SortOrder.ASC, "category", "name");
  public static final String localTagNameKey = d_2.l("local_tag", SortOrder.ASC, "category", "name");

}
