/*
 * Names the project operations passed to dispatch; getEntries returns them as a list in
 * declaration order.
 */
package app.project;

public enum ProjectAction {
    REMOVE,
    CREATE_PROJECT,
    SAVE_PROJECT,
    SAVE_PROJECT_INFO,
    SAVE_BASE_CAPTURE;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
