package app.configurator5;

/**
 * Two-valued load flag, NOT_LOADED or LOADED.
 */
public enum LoadState2 {
    NOT_LOADED,
    LOADED;

    private static final hg.a_2 $ENTRIES = bf.e.T(values());

    public static hg.a_2 getEntries() {
        return $ENTRIES;
    }
}
