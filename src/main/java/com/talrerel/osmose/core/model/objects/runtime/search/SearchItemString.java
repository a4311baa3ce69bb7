package com.talrerel.osmose.core.model.objects.runtime.search;

/**
 * The free-text row of a search list: its label and the text typed in it.
 */
public class SearchItemString extends SearchItem {
    private String value;

    public SearchItemString(String label, int position) {
        super(SearchItemType.STRING, position, label);
    }

    public String value() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void reset() {
        value = null;
    }
}
