package app.home;

public enum FocusMode {
    SILENT,
    GIVE_FOCUS, ;

    /**
     * Cached once in declaration order.
     */
    private static final hg.a_2 entries = bf.e.T(values());

    public static hg.a_2 getEntries() {
        return entries;
    }
}
