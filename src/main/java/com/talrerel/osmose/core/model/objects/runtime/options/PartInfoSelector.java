/*
 * Chooses which kind of value to pull from a ThemeItems group. An integer index fixed at
 * construction is mapped by apply to the categories, families or raw-references query. select
 * passes its include and exclude sets straight through and casts the result back. The three shared
 * constants cover indexes 0, 5 and 1, and apply also serves callers that use it through Combiner3.
 */
package com.talrerel.osmose.core.model.objects.runtime.options;

import app.callbacks.Combiner3;

import java.util.Set;

/** Select a part of the theme. */
public final class PartInfoSelector implements Combiner3 {
    /**
     * Indexes 0 to 25 each map to one of the three queries in apply; any other value, negative or
     * larger, gets families.
     */
    public final int index;

    /** Selects the categories, the families or the raw references of the items. */
    public static final PartInfoSelector CATEGORY = new PartInfoSelector(0);
    /**
     * In apply, index 5 maps to families and index 1 to raw references; several other indexes
     * reach the same queries.
     */
    public static final PartInfoSelector FAMILY = new PartInfoSelector(5);
    public static final PartInfoSelector REFERENCE = new PartInfoSelector(1);

    public PartInfoSelector(int index) {
        this.index = index;
    }

    /** The selected values of the items, kept when included (if given) and not excluded. */
    public OccurencesOfList select(ThemeItems themeItems, Set<String> includes, Set<String> excludes) {
        // A null include or exclude set means no filter on that side. The result is null when
        // ThemeItems holds no items, and ThemeItems caches each result per type and set pair, so
        // repeated calls with the same sets return the same object.
        return (OccurencesOfList) apply(themeItems, includes, excludes);
    }

    @Override
    public final Object apply(Object o, Set includes, Set excludes) {
        // Throws ClassCastException if o is not a ThemeItems; the raw Set arguments are passed on
        // unchecked.
        ThemeItems themeItems = (ThemeItems) o;
        switch (this.index) {
            case 0:
                return themeItems.categories(includes, excludes);
            case 1:
                return themeItems.rawReferences(includes, excludes);
            case 2:
                return themeItems.rawReferences(includes, excludes);
            case 3:
                return themeItems.categories(includes, excludes);
            case 4:
                return themeItems.categories(includes, excludes);
            case 5:
                return themeItems.families(includes, excludes);
            case 6:
                return themeItems.families(includes, excludes);
            case 7:
                return themeItems.rawReferences(includes, excludes);
            case 8:
                return themeItems.rawReferences(includes, excludes);
            case 9:
                return themeItems.categories(includes, excludes);
            case 10:
                return themeItems.categories(includes, excludes);
            case 11:
                return themeItems.categories(includes, excludes);
            case 12:
                return themeItems.families(includes, excludes);
            case 13:
                return themeItems.families(includes, excludes);
            case 14:
                return themeItems.rawReferences(includes, excludes);
            case 15:
                return themeItems.rawReferences(includes, excludes);
            case 16:
                return themeItems.categories(includes, excludes);
            case 17:
                return themeItems.families(includes, excludes);
            case 18:
                return themeItems.rawReferences(includes, excludes);
            case 19:
                return themeItems.families(includes, excludes);
            case 20:
                return themeItems.families(includes, excludes);
            case 21:
                return themeItems.rawReferences(includes, excludes);
            case 22:
                return themeItems.rawReferences(includes, excludes);
            case 23:
                return themeItems.categories(includes, excludes);
            case 24:
                return themeItems.categories(includes, excludes);
            case 25:
                return themeItems.families(includes, excludes);
            // Indexes outside 0 to 25 select families instead of throwing.
            default:
                return themeItems.families(includes, excludes);
        }
    }
}
