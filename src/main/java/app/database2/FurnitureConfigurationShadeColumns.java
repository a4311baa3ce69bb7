/*
 * Three constants, each the createIndexStatement result for an ascending index on configuration_id
 * of furniture_configuration_shade, produced once during class initialization.
 */
package app.database2;

import query.SortOrder;

import app.support.AppDataHelpers;

public abstract class FurnitureConfigurationShadeColumns {
  public static final String shadeConfigurationIdColumn = AppDataHelpers.createIndexStatement("furniture_configuration_shade", SortOrder.ASC, "configuration_id");
  public static final String shadeConfigurationIdKey = AppDataHelpers.createIndexStatement("furniture_configuration_shade", SortOrder.ASC, "configuration_id");
  public static final String shadeConfigurationIdIndex = AppDataHelpers.createIndexStatement("furniture_configuration_shade", SortOrder.ASC, "configuration_id");

}
