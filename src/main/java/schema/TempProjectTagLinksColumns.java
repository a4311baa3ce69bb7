package schema;

import com.bumptech.glide.d_2;

import query.SortOrder;

public abstract class TempProjectTagLinksColumns {
  /**
   * Both constants resolve the same "project_id" column of TempProjectTagLinks.
   */
  public static final String projectIdColumn =
      d_2.l("TempProjectTagLinks", SortOrder.ASC, "project_id");
  public static final String projectIdKeyColumn =
      d_2.l("TempProjectTagLinks", SortOrder.ASC, "project_id");
}
