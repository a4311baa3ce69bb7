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
    public static final AppVariantCompanion Companion = new AppVariantCompanion(null);

    public static final EnumEntries getEntries() {
        return $ENTRIES;
    }
}
