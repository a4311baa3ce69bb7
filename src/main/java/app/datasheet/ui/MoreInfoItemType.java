/*
 * Kinds of more-info rows, each tied to the layout resource inflated for it. BASIC and SYMBOLS
 * share one layout, and MoreInfoViewHolder styles SYMBOLS differently by giving its value text the
 * symbol font.
 */
package app.datasheet.ui;

import com.talrerel.osmose.android.monsieurmeuble.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MoreInfoItemType {
    BASIC(R.layout.fragment_description_details_moreinfo_item_basic),
    SYMBOLS(R.layout.fragment_description_details_moreinfo_item_basic),
    TEXT_ICON(R.layout.fragment_description_details_moreinfo_item_text_icon);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int viewId;

    MoreInfoItemType(int i) {
        this.viewId = i;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getViewId() {
        return this.viewId;
    }
}
