package com.talrerel.osmose.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import app.bootstrap.AppInitializer;
import app.core3.AppComponentFactory;
import app.platform.CoreApp;
import app.settings.AppPreferences;
import app.settings.ConfigStore;

/**
 * The application: on creation it runs the one-time setup of {@link AppInitializer} with the app's
 * own components.
 */
public class TalrerelApplication extends Application {
    private static TalrerelApplication instance;
    private static boolean crashReportingInitialized;

    public static TalrerelApplication getInstance() {
        return instance;
    }

    /** The running application; every caller goes through it before reading application-wide state. */
    public static TalrerelApplication getUnavailableHelper() {
        return instance;
    }

    /** The id under which this application is known to the server: its package name. */
    public static String getApplicationId() {
        return instance == null ? null : instance.getPackageName();
    }

    /** Whether this is a debuggable build. */
    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * With crash reporting accepted (CRASH_REPORTING_STATE), uncaught errors are logged as crash
     * reports before the default handling. Installed once per process.
     */
    public static synchronized void initializeCrashReporting(Context context) {
        if (crashReportingInitialized || !AppPreferences.cachedBoolean(context, "CRASH_REPORTING_STATE")) {
            return;
        }
        crashReportingInitialized = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("CrashReport", "Uncaught error in " + thread.getName(), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The app's parameter set: AppPreferences answers its parameter keys once one is given.
        AppInitializer.Companion.setConfigStore(new ConfigStore() {
        });
        new AppInitializer(this, new CoreApp(this, new AppComponentFactory(this)));
        initializeCrashReporting(this);
    }
}
