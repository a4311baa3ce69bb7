package app.database2;

import query.SortOrder;

import com.bumptech.glide.d_2;

/**
 * Three identical ascending keys on capture_id.
 */
public abstract class WhitepageCaptureMaskColumns {
  public static final String captureMaskColumn = d_2.l("whitepage_capture_mask", SortOrder.ASC, "capture_id");
  public static final String captureMaskKey = d_2.l("whitepage_capture_mask", SortOrder.ASC, "capture_id");
  public static final String captureMaskIndex = d_2.l("whitepage_capture_mask", SortOrder.ASC, "capture_id");

}
