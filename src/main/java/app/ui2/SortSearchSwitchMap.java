/*
 * Static table mapping ListAction ordinals to case numbers, SORT to 1 and SEARCH to 2. Any other
 * constant, or one missing at runtime, keeps 0.
 */
package app.ui2;

import app.configurator.ListAction;

public abstract class SortSearchSwitchMap {
    public static final int[] $SwitchMap$app$configurator$SortSearchMode;

    static {
        int[] is = new int[ListAction.values().length];
        try {
            is[ListAction.SORT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ListAction.SEARCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$configurator$SortSearchMode = is;
    }
}
