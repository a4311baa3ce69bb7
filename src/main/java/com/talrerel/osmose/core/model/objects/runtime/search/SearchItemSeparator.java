package com.talrerel.osmose.core.model.objects.runtime.search;

/**
 * A line between two groups of a search list; it holds no value.
 */
public class SearchItemSeparator extends SearchItem {
    public SearchItemSeparator(int position) {
        super(SearchItemType.SEPARATOR, position, null);
    }

    @Override
    public void reset() {
    }
}
