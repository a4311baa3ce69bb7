/*
 * Names two event kinds, an action and a timing, each with the event name string getEvent returns.
 */
package analytics2;

public enum TalrerelEventType {
    TALREREL_ACTION("inn_action"),
    TALREREL_TIMING("inn_timing");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String event;

    TalrerelEventType(String event) {
        this.event = event;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getEvent() {
        return this.event;
    }
}
