package com.talrerel.osmose.android.adapters;

/**
 * The chooser controller as the shade search rows see it: a text field's search action hides the
 * keyboard and runs the search.
 */
public interface ShadeSearchListener {
    void hideKeyboard();

    void makeSearch(boolean apply);
}
