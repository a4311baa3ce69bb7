package app.screenprefs;

import android.content.Context;

import java.util.List;

import app.settings.AppPreferences;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import features.FeatureKeys;

/**
 * Per-screen preferences: whether each screen's help is still to show, the 3D mode chosen, the
 * motion filter settings and the pending download mode.
 */
public final class ScreenPreferences {
    public static final ScreenPreferences companion = new ScreenPreferences();

    private ScreenPreferences() {}

    /** The keys of the screens that show a help once. */
    public static List<String> keys() {
        return FeatureKeys.keys;
    }

    /** True while the help of that screen is still to show. */
    public static boolean isScreenSeen(Context context, String screenId) {
        return AppPreferences.cachedBoolean(context, screenId);
    }

    /** The help of that screen was shown: it is not shown again. */
    public static void setScreenSeen(Context context, String screenId) {
        AppPreferences.setBoolean(context, screenId, false);
    }

    /** True when some screen still has its help to show. */
    public static boolean isAnyScreenSeen(Context context) {
        for (String key : keys()) {
            if (isScreenSeen(context, key)) {
                return true;
            }
        }
        return false;
    }

    public static float getPreferenceFloat(Context context, String key) {
        return AppPreferences.cachedFloat(context, key);
    }

    public static Double getDouble(Context context, String key) {
        return (double) AppPreferences.cachedFloat(context, key);
    }

    public static void setPreferenceFloat(Context context, double value, String key) {
        AppPreferences.setFloat(context, key, (float) value);
    }

    /** The 3D mode chosen in the settings. */
    public static Mode3d getMode3d(Context context) {
        return Mode3d.safeFromValue(AppPreferences.cachedString(context, "VISUALIZATION_MODE"));
    }

    /** The download mode to run at the next start; null for none. */
    public static void setDownloadMode(Context context, String mode) {
        AppPreferences.setString(context, "DOWNLOAD_MODE_ID", mode == null ? "" : mode);
    }
}
