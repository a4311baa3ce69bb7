package app.home;

public enum HomeCategory {
    FURNITURE,
    ;

    /**
     * Built once from values(), so it lists the constants in declaration order.
     */
    private static final hg.a_2 entries = bf.e.T(values());

    public static hg.a_2 getEntries() {
        return entries;
    }
}
