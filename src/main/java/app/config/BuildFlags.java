package app.config;

/** How the app was built; this is a release build, so the debug-only scene checks stay off. */
public final class BuildFlags {
    public static final boolean isDebugBuild = false;

    private BuildFlags() {
    }
}
