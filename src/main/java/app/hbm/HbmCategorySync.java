package app.hbm;

/**
 * State of one HOME_BY_ME category sync: categories get their position in the order they arrive,
 * counted here; CategoriesTable resets the counter under LOCK before a sync starts mapping.
 */
public final class HbmCategorySync {
    public static final Object LOCK = new Object();
    public static int syncCounter;

    private HbmCategorySync() {
    }

    /** The position of the next category mapped in this sync. */
    static int nextPosition() {
        synchronized (LOCK) {
            return syncCounter++;
        }
    }
}
