package app.database2;

import query.SortOrder;

import com.bumptech.glide.d_2;

/**
 * Six identical ascending keys on project_id of whitepage_capture.
 */
public abstract class WhitepageCaptureColumns {
  public static final String whitepageCaptureProjectColumn = d_2.l("whitepage_capture", SortOrder.ASC, "project_id");
  public static final String whitepageCaptureProjectKey = d_2.l("whitepage_capture", SortOrder.ASC, "project_id");
  public static final String whitepageCaptureProjectIndex = d_2.l("whitepage_capture", SortOrder.ASC, "project_id");
  public static final String whitepageCaptureProjectOrder = d_2.l("whitepage_capture", SortOrder.ASC, "project_id");
  public static final String whitepageCaptureProjectSortColumn = d_2.l("whitepage_capture", SortOrder.ASC, "project_id");
  public static final String whitepageCaptureProjectLimit = d_2.l("whitepage_capture", SortOrder.ASC, "project_id");

}
