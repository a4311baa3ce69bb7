package app.configurator3;

import hg.EnumEntries;

/**
 * The cached field starts null and is not set in this file.
 */
public enum AppVariant {
    GENERIC,
    MONSIEUR_MEUBLE;

    static AppVariant cached;
    private static final EnumEntries $ENTRIES = bf.e.T(values());
    public static final AppVariantCompanion Companion = new AppVariantCompanion(null);

    public static final EnumEntries getEntries() {
        return $ENTRIES;
    }
}
