/*
 * Five constants for user_capture, every one the createIndexStatement string for an ascending
 * index on project_id, evaluated once when the class initializes.
 */
package app.database2;

import query.SortOrder;

import app.support.AppDataHelpers;

public abstract class UserCaptureColumns {
  /**
   * Arguments are identical across all five fields; only the names differ.
   */
  public static final String userCaptureProjectColumn = AppDataHelpers.createIndexStatement("user_capture", SortOrder.ASC, "project_id");
  public static final String userCaptureProjectKey = AppDataHelpers.createIndexStatement("user_capture", SortOrder.ASC, "project_id");
  public static final String userCaptureProjectIndex = AppDataHelpers.createIndexStatement("user_capture", SortOrder.ASC, "project_id");
  public static final String userCaptureProjectOrder = AppDataHelpers.createIndexStatement("user_capture", SortOrder.ASC, "project_id");
  public static final String userCaptureProjectSortColumn = AppDataHelpers.createIndexStatement("user_capture", SortOrder.ASC, "project_id");

}
