package app.flags;

/**
 * Switches of the 3D view that the presenter's toggle commands set (ToggleCommand kinds 1 and 5);
 * nothing in the engine reads them yet.
 */
public final class DebugFlags {
    /** Set by CmdDisablePOIMobility (kind 1). */
    public static boolean drawDebug;
    /** Set by ToggleCommand kind 5. */
    public static boolean useCache;

    private DebugFlags() {
    }
}
