package app.debug;

/**
 * Developer switches of a debug build: while enabled (and a debug data source is set), files may come
 * from mock data instead of the server. Both are off: a build downloads for real.
 */
public final class DebugSettings {
    /** Developer settings in force. */
    public static boolean enabled;
    /** Serve mock files instead of downloading them (only while enabled). */
    public static boolean useMockData;

    private DebugSettings() {
    }
}
