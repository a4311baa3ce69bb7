/*
 * Index statements for local_tag_link, all ascending: one composite over taggable_type then
 * taggable_id, and one over tag_id alone, each built twice under Column and Key names.
 */
package app.database2;

import query.SortOrder;

import app.support.AppDataHelpers;

public abstract class LocalTagLinkColumns {
  public static final String tagLinkTaggableColumns = AppDataHelpers.createIndexStatement("local_tag_link", SortOrder.ASC, "taggable_type", "taggable_id");
  public static final String tagLinkTagColumn = AppDataHelpers.createIndexStatement("local_tag_link", SortOrder.ASC, "tag_id");
  public static final String tagLinkTaggableKey = AppDataHelpers.createIndexStatement("local_tag_link", SortOrder.ASC, "taggable_type", "taggable_id");
  public static final String tagLinkTagKey = AppDataHelpers.createIndexStatement("local_tag_link", SortOrder.ASC, "tag_id");

}
