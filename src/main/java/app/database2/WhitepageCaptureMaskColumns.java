/*
 * Three identical index statements for whitepage_capture_mask, ascending on capture_id, each
 * computed by createIndexStatement during class initialization and kept as public constants.
 */
package app.database2;

import query.SortOrder;

import app.support.AppDataHelpers;

public abstract class WhitepageCaptureMaskColumns {
  public static final String captureMaskColumn = AppDataHelpers.createIndexStatement("whitepage_capture_mask", SortOrder.ASC, "capture_id");
  public static final String captureMaskKey = AppDataHelpers.createIndexStatement("whitepage_capture_mask", SortOrder.ASC, "capture_id");
  public static final String captureMaskIndex = AppDataHelpers.createIndexStatement("whitepage_capture_mask", SortOrder.ASC, "capture_id");

}
