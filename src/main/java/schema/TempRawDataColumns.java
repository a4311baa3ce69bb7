/*
 * Holds ascending index statements for the TempRawData table, one on raw_long_1 and one on
 * raw_string_1, both built when the class initializes.
 */
package schema;

import app.support.AppDataHelpers;

import query.SortOrder;

public abstract class TempRawDataColumns {
  public static final String rawLongColumn = AppDataHelpers.createIndexStatement("TempRawData", SortOrder.ASC, "raw_long_1");
  public static final String rawStringColumn = AppDataHelpers.createIndexStatement("TempRawData", SortOrder.ASC, "raw_string_1");
}
