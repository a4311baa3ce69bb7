package checks;

/**
 * The CREATE statement of the catalog cache's shade_types table; its rows are read like those of
 * product_types (ref and n required, hbm_id optional).
 */
public final class Checks {
    public static final String CREATE_SHADE_TYPES =
            "CREATE TABLE shade_types (_id INTEGER PRIMARY KEY,ref TEXT NOT NULL,n TEXT NOT NULL,hbm_id INTEGER )";

    /**
     * Fails with the captured name when a value a lambda captured is null (Kotlin's parameter check).
     */
    public static void checkParameterNotNull(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    private Checks() {
    }
}
