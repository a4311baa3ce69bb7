package app.database2;

import query.SortOrder;

import com.bumptech.glide.d_2;

/**
 * All four names hold the same ascending key on configuration_id of
 * furniture_configuration_accessory.
 */
public abstract class FurnitureConfigurationAccessoryColumns {
  public static final String accessoryConfigurationIdColumn = d_2.l("furniture_configuration_accessory", SortOrder.ASC, "configuration_id");
  public static final String accessoryConfigurationIdKey = d_2.l("furniture_configuration_accessory", SortOrder.ASC, "configuration_id");
  public static final String accessoryConfigurationIdIndex = d_2.l("furniture_configuration_accessory", SortOrder.ASC, "configuration_id");
  public static final String accessoryConfigurationIdOrder = d_2.l("furniture_configuration_accessory", SortOrder.ASC, "configuration_id");

}
