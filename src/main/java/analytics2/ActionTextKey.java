/*
 * Enumerates the parameter names that event fillers write into an event's string parameter map,
 * each constant carrying the exact lower-case key, such as product_id, used as the map key.
 */
package analytics2;

public enum ActionTextKey {
    CATEGORY_ID("category_id"),
    CATEGORY_REF("category_ref"),
    CATEGORY_NAME("category_name"),
    PRODUCT_ID("product_id"),
    PRODUCT_REF("product_ref"),
    PRODUCT_NAME("product_name"),
    PRODUCT_FAMILY("product_family"),
    PART_ID("part_id"),
    PART_REF("part_ref"),
    PART_NAME("part_name"),
    PART_FAMILY("part_family"),
    USER_ID("user_id");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String actionTextId;

    ActionTextKey(String actionTextId) {
        this.actionTextId = actionTextId;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the map key; changing a value renames that parameter in every event filled with this
     * constant.
     */
    public final String getActionTextId() {
        return this.actionTextId;
    }
}
