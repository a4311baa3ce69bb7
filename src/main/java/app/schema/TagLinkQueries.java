/*
 * Builds at class load the tag_links index statements: byTaggable over taggable_type then
 * taggable_id, and byTag over tag_id alone, both ascending.
 */
package app.schema;

import app.support.AppDataHelpers;
import query.SortOrder;

public abstract class TagLinkQueries {
    public static final String byTag;
    public static final String byTaggable;

    static {
        byTaggable = AppDataHelpers.createIndexStatement("tag_links", SortOrder.ASC, "taggable_type", "taggable_id");
        byTag = AppDataHelpers.createIndexStatement("tag_links", SortOrder.ASC, "tag_id");
    }
}
