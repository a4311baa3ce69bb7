package com.talrerel.osmose.core.model.objects.runtime.search;

import com.talrerel.osmose.core.model.objects.server.ServerTag;

import java.util.List;

/**
 * A search row for one tag, shown as a switch: checked when the search selects the tag.
 */
public class SearchItemBasic extends SearchItem {
    private final ServerTag tag;
    private boolean checked;

    public SearchItemBasic(ServerTag tag, int position) {
        super(SearchItemType.BASIC, position, tag != null ? tag.name() : null);
        this.tag = tag;
    }

    public ServerTag tag() {
        return tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Checked exactly when the tag is among the selected tag ids. */
    public void loadSelection(List<Long> tagIds) {
        checked = tag != null && tagIds.contains(tag.id());
    }

    @Override
    public void reset() {
        checked = false;
    }
}
