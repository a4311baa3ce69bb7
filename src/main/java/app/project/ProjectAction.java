package app.project;

/**
 * Order matters: ENTRIES is built from values() in declaration order.
 */
public enum ProjectAction {
    REMOVE,
    CREATE_PROJECT,
    SAVE_PROJECT,
    SAVE_PROJECT_INFO,
    SAVE_BASE_CAPTURE;

    private static final hg.a_2 ENTRIES = bf.e.T(values());

    public static hg.a_2 getEntries() {
        return ENTRIES;
    }
}
