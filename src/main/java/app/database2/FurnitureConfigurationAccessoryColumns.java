/*
 * Holds, as static constants, index statements for the furniture_configuration_accessory table.
 * Each is built once, when the class is initialized, by AppDataHelpers.createIndexStatement.
 */
package app.database2;

import query.SortOrder;

import app.support.AppDataHelpers;

public abstract class FurnitureConfigurationAccessoryColumns {
  /**
   * All four fields are built from identical arguments: ascending order on the single column
   * configuration_id.
   */
  public static final String accessoryConfigurationIdColumn = AppDataHelpers.createIndexStatement("furniture_configuration_accessory", SortOrder.ASC, "configuration_id");
  public static final String accessoryConfigurationIdKey = AppDataHelpers.createIndexStatement("furniture_configuration_accessory", SortOrder.ASC, "configuration_id");
  public static final String accessoryConfigurationIdIndex = AppDataHelpers.createIndexStatement("furniture_configuration_accessory", SortOrder.ASC, "configuration_id");
  public static final String accessoryConfigurationIdOrder = AppDataHelpers.createIndexStatement("furniture_configuration_accessory", SortOrder.ASC, "configuration_id");

}
