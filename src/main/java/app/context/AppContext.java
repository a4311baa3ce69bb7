package app.context;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core.AppComponents;
import app.core3.ArModeConfiguration;
import app.startup.Navigator;

import java.lang.ref.WeakReference;

/**
 * The app's shared objects: the configurator presenter, the navigator (the configuration source
 * of {@link AppComponents}) and the activity in front, which receives the errors.
 */
public final class AppContext {
    private static Object presenter;
    private static Object projectRecapBuilder;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private AppContext() {
    }

    /**
     * The configurator presenter (app.configurator4.ConfiguratorPresenter), created on first use.
     * It is looked up by name, so this class compiles without the configurator.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T presenter() {
        if (presenter == null) {
            try {
                presenter = Class.forName("app.configurator4.ConfiguratorPresenter").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No configurator presenter", e);
            }
        }
        return (T) presenter;
    }

    /**
     * The app's recap builder (app.mail.ProjectRecapBuilder, a presenter), created on first use and
     * looked up by name like the configurator presenter.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getProjectRecapBuilder() {
        if (projectRecapBuilder == null) {
            try {
                projectRecapBuilder = Class.forName("app.mail.ProjectRecapBuilder").getDeclaredConstructor(int.class).newInstance(0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No project recap builder", e);
            }
        }
        return (T) projectRecapBuilder;
    }

    /**
     * Groups the cart's recap rows by project (core RecapService, looked up by name like the
     * presenter, as the recap views build only with the screens).
     */
    public static com.talrerel.osmose.core.model.objects.runtime.views.project.RecapGrouping recapService() {
        return (com.talrerel.osmose.core.model.objects.runtime.views.project.RecapGrouping)
                singleton("com.talrerel.osmose.core.model.objects.runtime.views.project.RecapService");
    }

    /** The catalog server's quote service (quote.ServerQuoteService, looked up by name). */
    public static quote.QuoteService quoteService() {
        return (quote.QuoteService) singleton("quote.ServerQuoteService");
    }

    private static Object singleton(String className) {
        try {
            return Class.forName(className).getField("INSTANCE").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No " + className, e);
        }
    }

    /** The navigator the app components were built with, or null before AppInitializer ran. */
    public static Navigator navigator() {
        AppComponents components = AppComponents.instance;
        return components == null ? null : AppComponents.getFlagSource(components);
    }

    /** The project operations of the configurator (saving its project and its captures). */
    public static app.project.ProjectSaveController projectController() {
        return new app.project.ProjectSaveController(presenter());
    }

    /** How the app sends the cart (the navigator's form type). */
    public static app.project.FormType formType() {
        return navigator().getFormType();
    }

    /** The navigator as the app's settings store (context, flags), or null before AppInitializer ran. */
    public static ArModeConfiguration getSettingsStore() {
        AppComponents components = AppComponents.instance;
        return components == null ? null : AppComponents.getFlagSource(components);
    }

    /** The activity in front, or null when none is resumed. */
    public static Activity currentActivity() {
        return currentActivity.get();
    }

    /** The activity in front when it takes errors, else null. */
    @SuppressWarnings("unchecked")
    public static <T> T errorListener() {
        Activity activity = currentActivity.get();
        return activity instanceof app.message.ErrorListener ? (T) activity : null;
    }

    /**
     * Run by AppInitializer once every configuration flag is set: creates the presenter, which reads
     * the flags, and starts following the activity in front.
     */
    public static void setUp() {
        presenter();
        AppComponents components = AppComponents.instance;
        ArModeConfiguration navigator = components == null ? null : AppComponents.getFlagSource(components);
        if (navigator != null && navigator.appContext.getApplicationContext() instanceof Application) {
            Application application = (Application) navigator.appContext.getApplicationContext();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (currentActivity.get() == activity) {
                        currentActivity = new WeakReference<>(null);
                    }
                }
            });
        }
    }
}
