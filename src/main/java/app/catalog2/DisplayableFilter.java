package app.catalog2;

/**
 * ALL keeps every furniture; ONLY_DISPLAYABLE lets the display filter drop some.
 */
public enum DisplayableFilter {
    ALL,
    ONLY_DISPLAYABLE;

    private static final hg.a_2 $ENTRIES = bf.e.T(values());

    public static hg.a_2 getEntries() {
        return $ENTRIES;
    }
}
