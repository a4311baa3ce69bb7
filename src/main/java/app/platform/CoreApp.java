/*
 * Hands out the app's navigator, model app, model files and analytics tracker, creating each
 * through the component factory on its first request and returning that same instance afterwards.
 * The getters are synchronized on this object, so concurrent first calls still create only one
 * instance of each part; prepare only initializes the factory and creates none of them.
 */
package app.platform;

import android.content.Context;

import analytics2.AnalyticsTracker;

import app.core.AppInterface;
import app.startup.ComponentFactory;
import app.startup.Navigator;

import com.talrerel.osmose.core.model.application.ModelApp;
import com.talrerel.osmose.core.model.application.ModelFiles;

/**
 * The app as AppInitializer sets it up (TalrerelApplication makes one): its context and the parts
 * that the component factory creates, each created once on first use.
 */
public class CoreApp implements AppInterface {
    public final Context context;
    public final ComponentFactory factory;
    /**
     * Each of these four fields stays null until its getter first runs, and after that the factory
     * is not asked for it again.
     */
    private Navigator navigator;
    private ModelApp modelApp;
    private ModelFiles services;
    private AnalyticsTracker tracker;

    public CoreApp(Context context, ComponentFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    @Override
    public void prepare() {
        factory.initialize();
    }

    @Override
    public synchronized Navigator configurationSource() {
        if (navigator == null) {
            navigator = factory.createNavigator();
        }
        return navigator;
    }

    @Override
    public synchronized ModelApp modelMode() {
        if (modelApp == null) {
            modelApp = factory.createModelApp();
        }
        return modelApp;
    }

    @Override
    public synchronized ModelFiles modeStore() {
        // The model files are kept in the field named services.
        if (services == null) {
            services = factory.createServices();
        }
        return services;
    }

    @Override
    public synchronized AnalyticsTracker analyticsImplementation() {
        if (tracker == null) {
            tracker = factory.createAnalyticsTracker();
        }
        return tracker;
    }
}
