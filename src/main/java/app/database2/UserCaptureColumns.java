package app.database2;

import query.SortOrder;

import com.bumptech.glide.d_2;

/**
 * All five names share the same ascending key on project_id.
 */
public abstract class UserCaptureColumns {
  public static final String userCaptureProjectColumn = d_2.l("user_capture", SortOrder.ASC, "project_id");
  public static final String userCaptureProjectKey = d_2.l("user_capture", SortOrder.ASC, "project_id");
  public static final String userCaptureProjectIndex = d_2.l("user_capture", SortOrder.ASC, "project_id");
  public static final String userCaptureProjectOrder = d_2.l("user_capture", SortOrder.ASC, "project_id");
  public static final String userCaptureProjectSortColumn = d_2.l("user_capture", SortOrder.ASC, "project_id");

}
