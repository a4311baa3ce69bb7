package app.navigation.drawer;

/**
 * Navigation switches of the app. fullDownloadDisabled, when set, keeps a requested full download
 * from reporting its completion to the server (FullDownloadFunction); the app leaves it unset.
 */
public final class ActivityNavigator {
    public static boolean fullDownloadDisabled;

    private ActivityNavigator() {
    }
}
