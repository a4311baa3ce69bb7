package app.schema;

import com.bumptech.glide.d_2;
import query.SortOrder;

public abstract class TagLinkQueries {
    public static final String byTag;
    public static final String byTaggable;

    static {
        // byTaggable passes two columns, type then id, while byTag passes only tag_id.
        byTaggable = d_2.l("tag_links", SortOrder.ASC, "taggable_type", "taggable_id");
        byTag = d_2.l("tag_links", SortOrder.ASC, "tag_id");
    }
}
