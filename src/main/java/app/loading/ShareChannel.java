/*
 * Names three sharing channels, NONE among them, and caches the constants as an entries list.
 */
package app.loading;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ShareChannel {
    NONE,
    POIC,
    IN_APP;

    private static final EnumEntries<ShareChannel> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ShareChannel> getEntries() {
        return entries;
    }
}
