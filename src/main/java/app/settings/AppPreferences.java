/*
 * Keeps the app's settings in shared preferences, with a 100-entry LRU cache per value type in
 * front of them and a default for every known key. A read goes cachedX, then the type's cache
 * getOrPut, given a loader that asks the preferences with defaultX as the fallback. A write goes
 * setX, which calls defaultX so an unknown key throws, then apply, then removes the key from that
 * type's cache so the next read loads again. The static preferences must be set, lazily by
 * ensurePreferences, before any read or write. Most keys also need parameters to be non-null, or
 * defaultX throws.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import app.dispatch.DateAndUrlUtils;
import app.http.plugins.LruCache;
import app.scene2.Quality;
import app.screenshot.modes.DimensionModes;
import app.screenshot.modes.OverlayModes;

import features.FeatureKeys;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.configuration.VersionConfiguration;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;

/**
 * Holds only static state; INSTANCE is passed to the default-argument bridges, which never read
 * it.
 */
public final class AppPreferences {
    public static String pendingKey;
    /**
     * Used without a null check by every reader, writer and loader here.
     */
    public static PreferencesStore preferences;

    /**
     * Only ever tested for null: while it is null, every key not answered before that test throws
     * IllegalArgumentException.
     */
    public static ConfigStore parameters;
    public static final AppPreferences INSTANCE = new AppPreferences();
    /**
     * One cache per value type, each keyed by setting name and holding up to 100 entries; setters
     * and reset$default remove from them.
     */
    public static final LruCache booleanCache = new LruCache(100);
    public static final LruCache intCache = new LruCache(100);
    public static final LruCache floatCache = new LruCache(100);
    public static final LruCache stringCache = new LruCache(100);
    public static final LruCache pathCache = new LruCache(100);

    /**
     * Returned as the default of CONFIGURATION_MAX_COUNT, which needs no parameters; it stays 0
     * until assigned.
     */
    public static int configurationMaxCount;
    /** Currency symbol of the app, from resources. */
    public static String defaultCurrency;


    // synthetic accessors

    public static final float getFloat(AppPreferences instance, Context context, String key) {
        // Returns the key's default, never the stored value; the instance argument is not read.
        return defaultFloat(context, key);
    }

    public static final int getInt(AppPreferences instance, Context context, String key) {
        return defaultInt(context, key);
    }

    public static final boolean getBoolean2(AppPreferences instance, Context context, String key) {
        return defaultBoolean(context, key);
    }

    public static final String getString(AppPreferences instance, Context context, String key) {
        return defaultString(context, key);
    }

    /**
     * Gives out the same PreferencesStore that the setters edit, typed as SharedPreferences.
     */
    public static final SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Prefix keys and the three colour keys are answered before the parameters test, so they work
     * while parameters is null; every later key throws then.
     */
    public static float defaultFloat(Context context, String key) {
        // A prefix match covers per-catalog keys, e.g. "CATALOG_PRICE_COEFFICIENT12" defaults to
        // 1.0.
        if (StringsKt.startsWith(key, "CATALOG_PRICE_COEFFICIENT", false)) {
            return 1.0f;
        }
        switch (key) {
            case "SATURATION_VALUE": {
                // Resolves references on the resource and reads the resulting value as a float.
                TypedValue typedValue = new TypedValue();
                context.getResources().getValue(R.fraction.inn_saturation_default_value, typedValue, true);
                return typedValue.getFloat();
            }
            case "LUMINOSITY_VALUE": {
                TypedValue typedValue = new TypedValue();
                context.getResources().getValue(R.fraction.inn_luminosity_default_value, typedValue, true);
                return typedValue.getFloat();
            }
            case "CONTRAST_VALUE": {
                TypedValue typedValue = new TypedValue();
                context.getResources().getValue(R.fraction.inn_contrast_default_value, typedValue, true);
                return typedValue.getFloat();
            }
        }
        if (parameters == null) {
            throw new IllegalArgumentException("Invalid app parameter key");
        }
        switch (key) {
            case "SCREENSHOTATOR_DISTANCE": {
                return 1f;
            }
            case "TRANSLATION_FILTER_MINCUTOFF": {
                return 50f;
            }
            case "TRANSLATION_FILTER_DCUTOFF": {
                return 7f;
            }
            case "TRANSLATION_FILTER_BETA": {
                return 0.005f;
            }
            case "ROTATION_FILTER_MINCUTOFF": {
                return 50f;
            }
            case "ROTATION_FILTER_DCUTOFF": {
                return 1.5f;
            }
            case "ROTATION_FILTER_BETA": {
                return 0.01f;
            }
            case "LAST_ROOM_SURFACE": {
                return 0.0f;
            }
            // Comes from a resource like the colour keys, but only after the parameters test, so
            // it throws while parameters is null.
            case "CONFIGURATOR_INITIAL_ZOOM": {
                TypedValue typedValue = new TypedValue();
                context.getResources().getValue(R.fraction.inn_configurator_camera_position_factor, typedValue, true);
                return typedValue.getFloat();
            }
        }
        // A key matching no case reaches here, and the message carries the key itself.
        throw new IllegalArgumentException("Invalid app parameter key : ".concat(key));
    }

    /**
     * The first five keys need no parameters; enum-valued settings are stored and defaulted as
     * ordinals.
     */
    public static int defaultInt(Context context, String key) {
        switch (key) {
            case "CAMERA_QUALITY": {
                return context.getResources().getInteger(R.integer.inn_default_camera_quality);
            }
            case "RENDERER_QUALITY": {
                // The renderer quality defaults to the position of HIGH in Quality.
                return Quality.HIGH.ordinal();
            }
            case "RENDERER_CAMERA_SENSIBILITY": {
                return TrackballManipulator.Sensibility.MEDIUM.ordinal();
            }
            case "CONFIGURATION_MAX_COUNT": {
                return configurationMaxCount;
            }
            case "PROJECT_SORTING": {
                // DATE's ordinal, by way of ProjectDefaults.
                return ProjectDefaults.defaultSorting.ordinal();
            }
        }
        if (parameters == null) {
            throw new IllegalArgumentException("Invalid app parameter key");
        }
        switch (key) {
            case "SCREENSHOTATOR_VIEW_ANGLE_VERTICAL": {
                return -30;
            }
            case "SCREENSHOTATOR_VIEW_ANGLE_HORIZONTAL": {
                return 0;
            }
            case "SCREENSHOTATOR_OUTPUT_WIDTH": {
                return 0;
            }
            case "SCREENSHOTATOR_OUTPUT_HEIGHT": {
                return 0;
            }
            case "SCREENSHOTATOR_FOV_FACTOR": {
                return 2;
            }
            case "LAST_SELECTED_STORE": {
                return 0;
            }
            case "FILTER_ORDER": {
                return 6;
            }
        }
        throw new IllegalArgumentException("Invalid app parameter key : ".concat(key));
    }

    /**
     * Order matters: the two fixed keys and the two catalog prefixes are answered before
     * parameters is tested, then the fixed list, then the feature keys.
     */
    public static boolean defaultBoolean(Context context, String key) {
        if ("IS_AR_CORE_AVAILABLE".equals(key) || "FULL_DOWNLOAD".equals(key)) {
            return false;
        }
        if (StringsKt.startsWith(key, "CATALOG_DEFAULT_CURRENCY", false)) {
            return false;
        }
        // e.g. "CATALOG_PRICE_DISPLAY7", as built by priceDisplayKey, defaults to true.
        if (StringsKt.startsWith(key, "CATALOG_PRICE_DISPLAY", false)) {
            return true;
        }
        if (parameters == null) {
            throw new IllegalArgumentException("Invalid app parameter key");
        }
        switch (key) {
            case "STORE_MODE": {
                return false;
            }
            case "DOWNLOAD_ALL_SWITCH": {
                return context.getResources().getBoolean(R.bool.splaschscreen_download_all_default_state);
            }
            case "NEVER_DISPLAY_AUTO_HELP_IN_AR": {
                return false;
            }
            case "DEEP_LINK_RECEIVED": {
                return false;
            }
            case "CRASH_REPORTING_STATE": {
                return true;
            }
            case "CONFIGURATOR_SCRIPTS_DETAILED_REPORTS": {
                return false;
            }
            case "CLOSE_BIG_LOADING": {
                return false;
            }
            case "ANALYTICS_STATE": {
                return true;
            }
            case "AR_CORE_COMPATIBILITY_POPUP": {
                return false;
            }
            case "SCREENSHOTATOR_OUTPUT_TRANSPARENT": {
                return false;
            }
        }
        // A feature key defaults to enabled except in the screenshot generator, where it defaults
        // to false; any other key throws.
        if (!FeatureKeys.keys.contains(key)) {
            throw new IllegalArgumentException("Invalid app parameter key : ".concat(key));
        }
        return !ModelConfiguration.isScreenshotGenerator;
    }

    /**
     * The two screenshot keys take the name of a resource-chosen entry and need no parameters; the
     * rest need parameters, and most default to an empty string.
     */
    public static String defaultString(Context context, String key) {
        String value;
        if ("CONFIGURATOR_SCREENSHOT_DIMENSIONS".equals(key)) {
            DimensionModes dimensionModes = DimensionModes.INSTANCE;
            value = dimensionModes.getEntry(context, dimensionModes.getDimensionModeRes()).name;
        } else if ("CONFIGURATOR_SCREENSHOT_OVERLAY".equals(key)) {
            OverlayModes overlayModes = OverlayModes.INSTANCE;
            value = overlayModes.getEntry(context, overlayModes.getOverlayModeRes()).name;
        } else {
            if (parameters == null) {
                throw new IllegalArgumentException("Invalid app parameter key");
            }
            switch (key) {
                case "LAST_STORE_NAME": {
                    return "";
                }
                case "LAST_STORE_MANAGER_NAME": {
                    return "";
                }
                case "LAST_PHONE_NUMBER": {
                    return "";
                }
                case "LAST_LAST_NAME": {
                    return "";
                }
                case "LAST_FIRST_NAME": {
                    return "";
                }
                case "LAST_EMAIL": {
                    return "";
                }
                case "LAST_DRIVE_ACCOUNT": {
                    return "";
                }
                case "LAST_COMPANY": {
                    return "";
                }
                case "LAST_ADDRESS_ZIPCODE": {
                    return "";
                }
                case "LAST_ADDRESS_STREET": {
                    return "";
                }
                case "LAST_ADDRESS_CITY": {
                    return "";
                }
                case "VISUALIZATION_MODE": {
                    // The visualization mode defaults to the server form of the configured value.
                    return VersionConfiguration.VISUALIZATION_MODE.serverValue();
                }
                case "DOWNLOAD_MODE_ID": {
                    return "";
                }
                case "DEEP_LINK_URI": {
                    return "";
                }
            }
            throw new IllegalArgumentException("Invalid app parameter key : ".concat(key));
        }
        return value;
    }

    /**
     * Any ExecutionException is rethrown as IllegalArgumentException with the cause kept; the
     * other cached readers do the same.
     */
    public static boolean cachedBoolean(Context context, String key) {
        try {
            // lets the checked exception of the cache loader be caught below
            if (false) {
                throw (ExecutionException) null;
            }
            return (Boolean) booleanCache.getOrPut(key, new BooleanLoader(context, key));
        } catch (ExecutionException executionException) {
            throw new IllegalArgumentException("Error during boolean retrieving", executionException);
        }
    }

    /**
     * VIEWER is always first; AR and SERVER_DEFAULT are added together or not at all.
     */
    public static ArrayList availableModes(Context context) {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(Mode3d.VIEWER);
        // The && stops before reading IS_AR_CORE_AVAILABLE in the screenshot generator, so that
        // flag is then neither read nor cached.
        if (!ModelConfiguration.isScreenshotGenerator && AppPreferences.cachedBoolean(context, "IS_AR_CORE_AVAILABLE")) {
            arrayList.add(Mode3d.AR);
            arrayList.add(Mode3d.SERVER_DEFAULT);
        }
        return arrayList;
    }

    public static float cachedFloat(Context context, String key) {
        try {
            // lets the checked exception of the cache loader be caught below
            if (false) {
                throw (ExecutionException) null;
            }
            return ((Number) floatCache.getOrPut(key, new FloatLoader(context, key))).floatValue();
        } catch (ExecutionException executionException) {
            throw new IllegalArgumentException("Error during float retrieving", executionException);
        }
    }

    public static int cachedInt(Context context, String key) {
        try {
            // lets the checked exception of the cache loader be caught below
            if (false) {
                throw (ExecutionException) null;
            }
            return ((Number) intCache.getOrPut(key, new IntLoader(context, key))).intValue();
        } catch (ExecutionException executionException) {
            throw new IllegalArgumentException("Error during integer retrieving", executionException);
        }
    }

    /**
     * An empty stored login counts as none: a missing key or "" gives null, while "abc" gives
     * "abc".
     */
    public static String getLogin() {
        String login = preferences.getString("LOGIN", null);
        return login == null || login.length() != 0 ? login : null;
    }

    /**
     * Same rule as getLogin: null or a non-empty password, never "".
     */
    public static String getPassword() {
        String password = preferences.getString("PASSWORD", null);
        return password == null || password.length() != 0 ? password : null;
    }

    public static String cachedString(Context context, String key) {
        try {
            // lets the checked exception of the cache loader be caught below
            if (false) {
                throw (ExecutionException) null;
            }
            return (String) stringCache.getOrPut(key, new StringLoader(context, key));
        } catch (ExecutionException executionException) {
            throw new IllegalArgumentException("Error during string retrieving", executionException);
        }
    }

    /**
     * Appends the catalog's id to prefix, or 0 for a null catalog: prefix "CATALOG_PRICE_DISPLAY"
     * and id 12 give "CATALOG_PRICE_DISPLAY12".
     */
    public static String catalogKey(Catalog catalog, String prefix) {
        return new StringBuilder(prefix).append(catalog != null ? catalog.getId() : 0L).toString();
    }

    public static String priceDisplayKey(Catalog catalog) {
        return AppPreferences.catalogKey(catalog, "CATALOG_PRICE_DISPLAY");
    }

    /**
     * Takes the value before the key, unlike the other setters.
     */
    public static void setInt(Context context, int value, String key) {
        // validates the key, throws on an unknown one
        AppPreferences.defaultInt(context, key);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
        // Removing the key after apply makes the next cachedInt reload; apply updates the
        // in-memory preferences at once, so that reload sees the new value.
        intCache.remove(key);
    }

    /**
     * As in setInt, the default lookup rejects unknown keys before anything is written, and also
     * throws while parameters is null for keys that need it.
     */
    public static void setFloat(Context context, String key, float value) {
        AppPreferences.defaultFloat(context, key);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
        floatCache.remove(key);
    }

    public static void setString(Context context, String key, String value) {
        AppPreferences.defaultString(context, key);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
        stringCache.remove(key);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        AppPreferences.defaultBoolean(context, key);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
        booleanCache.remove(key);
    }

    /**
     * Null removes the stored date; otherwise it is stored as text formatted by DateAndUrlUtils.
     * No cache is involved.
     */
    public static void setLastCacheUpdate(Date date) {
        SharedPreferences.Editor editor = preferences.edit();
        if (date == null) {
            editor.remove("LAST_CACHE_UPDATE");
        } else {
            editor.putString("LAST_CACHE_UPDATE", DateAndUrlUtils.formatDate(date));
        }
        editor.apply();
    }

    /**
     * The key is neither validated nor cached, so the value goes straight to the preferences.
     */
    public static void setDownloadSize(long size) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("DOWNLOAD_SIZE_ID", size);
        editor.apply();
    }

    /**
     * Bridge for default arguments: bit 1 of mask forces clearLogin true and bit 2 forces
     * clearPassword true, so a passed value only counts while its bit is clear.
     */
    public static void clearCredentials$default(AppPreferences instance, boolean clearLogin, boolean clearPassword, int mask, Object marker) {
        if ((mask & 1) != 0) {
            clearLogin = true;
        }
        if ((mask & 2) != 0) {
            clearPassword = true;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (clearLogin) {
            editor.remove("LOGIN");
        }
        if (clearPassword) {
            editor.remove("PASSWORD");
        }
        editor.apply();
    }

    /**
     * Forgets what the preferences hold for the user logging out: the cached values and the
     * password, and on a full reset the login too (unless keepLogin). Bit 2 of mask leaves
     * keepLogin at its default, false.
     */
    public static void reset$default(AppPreferences instance, boolean fullReset, boolean keepLogin, int mask, Object marker) {
        if ((mask & 2) != 0) {
            keepLogin = false;
        }
        // Only the in-memory copies go; the stored settings remain, so the next cached read loads
        // them from the preferences again.
        booleanCache.clear();
        intCache.clear();
        floatCache.clear();
        stringCache.clear();
        pathCache.clear();
        // Mask 0 lets both flags through as given: fullReset true with keepLogin false removes
        // LOGIN and PASSWORD, while fullReset false removes PASSWORD only.
        clearCredentials$default(instance, fullReset && !keepLogin, true, 0, null);
    }

    /**
     * Makes sure the preferences are open before a setting (key) is written: before
     * AppInitializer ran, they are opened on the default shared preferences.
     */
    public static void ensurePreferences(Context context, String key) {
        // Each step runs only while its field is still null, so repeated calls keep the instances
        // already in place.
        if (PreferencesStore.preferences == null) {
            PreferencesStore.preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
        if (preferences == null) {
            preferences = new PreferencesStore();
        }
    }

    /** Forgets the stored password, and the login too when clearLogin is set. */
    public static void clearCredentials(boolean clearLogin) {
        // Mask 2 makes the bridge replace the false passed for clearPassword with true.
        clearCredentials$default(INSTANCE, clearLogin, false, 2, null);
    }

    /** Reads a boolean setting, falling back to its default. */
    static final class BooleanLoader implements Function0<Boolean> {
        private final Context context;
        private final String key;

        BooleanLoader(Context context, String key) {
            this.context = context;
            this.key = key;
        }

        @Override
        public Boolean invoke() {
            // defaultBoolean runs on every load, even when a value is stored, so an unknown key,
            // or one needing parameters while parameters is null, throws here.
            return preferences.getBoolean(key, defaultBoolean(context, key));
        }
    }

    /** Reads a float setting, falling back to its default. */
    static final class FloatLoader implements Function0<Float> {
        private final Context context;
        private final String key;

        FloatLoader(Context context, String key) {
            this.context = context;
            this.key = key;
        }

        @Override
        public Float invoke() {
            // The default is computed first here too, with the same throwing rules as
            // defaultFloat.
            return preferences.getFloat(key, defaultFloat(context, key));
        }
    }

    /** Reads an integer setting, falling back to its default. */
    static final class IntLoader implements Function0<Integer> {
        private final Context context;
        private final String key;

        IntLoader(Context context, String key) {
            this.context = context;
            this.key = key;
        }

        @Override
        public Integer invoke() {
            // The default is computed first, so CONFIGURATION_MAX_COUNT's fallback is whatever
            // configurationMaxCount holds at load time.
            return preferences.getInt(key, defaultInt(context, key));
        }
    }

    /** Reads a string setting, falling back to its default. */
    static final class StringLoader implements Function0<String> {
        private final Context context;
        private final String key;

        StringLoader(Context context, String key) {
            this.context = context;
            this.key = key;
        }

        @Override
        public String invoke() {
            // A stored null string comes back from the preferences as is; only a missing key takes
            // the default.
            return preferences.getString(key, defaultString(context, key));
        }
    }
}
