/*
 * Six static strings for whitepage_capture, each produced by AppDataHelpers.createIndexStatement
 * with ascending order on the project_id column; all are computed together the first time the
 * class is initialized.
 */
package app.database2;

import query.SortOrder;

import app.support.AppDataHelpers;

public abstract class WhitepageCaptureColumns {
  public static final String whitepageCaptureProjectColumn = AppDataHelpers.createIndexStatement("whitepage_capture", SortOrder.ASC, "project_id");
  public static final String whitepageCaptureProjectKey = AppDataHelpers.createIndexStatement("whitepage_capture", SortOrder.ASC, "project_id");
  public static final String whitepageCaptureProjectIndex = AppDataHelpers.createIndexStatement("whitepage_capture", SortOrder.ASC, "project_id");
  public static final String whitepageCaptureProjectOrder = AppDataHelpers.createIndexStatement("whitepage_capture", SortOrder.ASC, "project_id");
  public static final String whitepageCaptureProjectSortColumn = AppDataHelpers.createIndexStatement("whitepage_capture", SortOrder.ASC, "project_id");
  /**
   * Despite its name, this field is built with the same index arguments as the five above.
   */
  public static final String whitepageCaptureProjectLimit = AppDataHelpers.createIndexStatement("whitepage_capture", SortOrder.ASC, "project_id");

}
