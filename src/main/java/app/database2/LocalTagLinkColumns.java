package app.database2;

import query.SortOrder;

import com.bumptech.glide.d_2;

/**
 * Column order matters: taggable_type comes before taggable_id in the composite key.
 */
public abstract class LocalTagLinkColumns {
  public static final String tagLinkTaggableColumns = d_2.l("local_tag_link", SortOrder.ASC, "taggable_type", "taggable_id");
  public static final String tagLinkTagColumn = d_2.l("local_tag_link", SortOrder.ASC, "tag_id");
  public static final String tagLinkTaggableKey = d_2.l("local_tag_link", SortOrder.ASC, "taggable_type", "taggable_id");
  public static final String tagLinkTagKey = d_2.l("local_tag_link", SortOrder.ASC, "tag_id");

}
