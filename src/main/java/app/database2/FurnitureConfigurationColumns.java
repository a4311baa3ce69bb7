package app.database2;

import query.SortOrder;

import com.bumptech.glide.d_2;

/**
 * Every field here gets the same ascending key on furniture_id.
 */
public abstract class FurnitureConfigurationColumns {
  public static final String furnitureIdColumn = d_2.l("furniture_configuration", SortOrder.ASC, "furniture_id");
  public static final String furnitureIdKey = d_2.l("furniture_configuration", SortOrder.ASC, "furniture_id");
  public static final String furnitureIdIndex = d_2.l("furniture_configuration", SortOrder.ASC, "furniture_id");
  public static final String furnitureIdOrder = d_2.l("furniture_configuration", SortOrder.ASC, "furniture_id");

  static {
    // Result is discarded; only the call itself happens at class init.
    d_2.l("furniture_configuration", SortOrder.ASC, "furniture_id");
  }

  public static final String furnitureIdSortColumn = d_2.l("furniture_configuration", SortOrder.ASC, "furniture_id");

}
