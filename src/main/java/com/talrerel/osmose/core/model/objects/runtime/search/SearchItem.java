/*
 * Base type for the entries of a search list, each with a kind, a label and an integer position.
 * Equality and hashing use only the kind and the position, so the label plays no part. Ordering
 * uses only the position, so two items of different kinds at the same position compare as 0 and
 * still are not equal.
 */
package com.talrerel.osmose.core.model.objects.runtime.search;

import java.io.Serializable;

import app.util2.CommonUtils;

public abstract class SearchItem implements Serializable, Comparable<SearchItem> {

    public SearchItem(SearchItemType type, int position, String label) {
        this.type = type;
        this.label = label;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SearchItem)) return false;
        SearchItem that = (SearchItem) obj;
        if (!this.type().equals(that.type())) return false;
        return this.position == that.position;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = CommonUtils.combineHash(result, type);
        result = CommonUtils.combineHash(result, position);
        return result;
    }

    @Override
    public int compareTo(SearchItem o) {
        // Sorts by position only, ascending; for example, position 3 sorts before position 7
        // whatever the kinds.
        return Integer.compare(this.position, o.position);
    }

    public enum SearchItemType {
        BASIC,
        MULTIPLE,
        MULTIPLE_SUBITEM,
        SEPARATOR,
        STRING
    }

    private final SearchItemType type;
    private final String label;

    public final int position;

    public String label() {
        return label;
    }

    public SearchItemType type() {
        return type;
    }

    public abstract void reset();
}
