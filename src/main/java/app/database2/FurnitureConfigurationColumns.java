/*
 * Static strings built by AppDataHelpers.createIndexStatement for an ascending index on
 * furniture_configuration.furniture_id, computed when the class is first initialized.
 */
package app.database2;

import query.SortOrder;

import app.support.AppDataHelpers;

public abstract class FurnitureConfigurationColumns {
  public static final String furnitureIdColumn = AppDataHelpers.createIndexStatement("furniture_configuration", SortOrder.ASC, "furniture_id");
  public static final String furnitureIdKey = AppDataHelpers.createIndexStatement("furniture_configuration", SortOrder.ASC, "furniture_id");
  public static final String furnitureIdIndex = AppDataHelpers.createIndexStatement("furniture_configuration", SortOrder.ASC, "furniture_id");
  public static final String furnitureIdOrder = AppDataHelpers.createIndexStatement("furniture_configuration", SortOrder.ASC, "furniture_id");

  static {
    // Static fields and this block run in source order, so this call happens after the four fields
    // above and before furnitureIdSortColumn; its result is not stored.
    AppDataHelpers.createIndexStatement("furniture_configuration", SortOrder.ASC, "furniture_id");
  }

  public static final String furnitureIdSortColumn = AppDataHelpers.createIndexStatement("furniture_configuration", SortOrder.ASC, "furniture_id");

}
