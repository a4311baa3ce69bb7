/*
 * Lists the outcomes ErrorClassifier can choose for a failure, which DownloadRunnable and
 * RetryDelayMapper turn into continue, fail, retry or silent completion.
 */
package app.export;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorPolicy {
    DEBUG_LOG_AND_CONTINUE,
    LOG_AND_CONTINUE,
    ERROR,
    RETRY,
    SILENCE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
