package app.configurator3;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
/**
 * The cached field starts null and is not set in this file.
 */
public enum AppVariant {
    GENERIC,
    MONSIEUR_MEUBLE;

    static AppVariant cached;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /** The variant the app is built as, read once from its application id. */
    public static AppVariant current(android.content.Context context) {
        if (cached == null) {
            cached = context.getPackageName().endsWith("monsieurmeuble") ? MONSIEUR_MEUBLE : GENERIC;
        }
        return cached;
    }

    public static final EnumEntries getEntries() {
        return $ENTRIES;
    }
}
