package app.database2;

import query.SortOrder;

import com.bumptech.glide.d_2;

/**
 * Three identical ascending keys on configuration_id.
 */
public abstract class FurnitureConfigurationShadeColumns {
  public static final String shadeConfigurationIdColumn = d_2.l("furniture_configuration_shade", SortOrder.ASC, "configuration_id");
  public static final String shadeConfigurationIdKey = d_2.l("furniture_configuration_shade", SortOrder.ASC, "configuration_id");
  public static final String shadeConfigurationIdIndex = d_2.l("furniture_configuration_shade", SortOrder.ASC, "configuration_id");

}
