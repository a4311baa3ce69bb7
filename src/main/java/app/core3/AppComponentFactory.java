package app.core3;

import android.content.Context;

import androidx.annotation.NonNull;

import analytics.FirebaseAnalyticsLogger;
import analytics2.AnalyticsTracker;
import app.startup.ComponentFactory;
import app.startup.Navigator;

import com.talrerel.osmose.core.model.application.ModelApp;
import com.talrerel.osmose.core.model.application.ModelFiles;

/**
 * The app's components: those of {@link ComponentFactory2}, with the analytics events handed to
 * Firebase ({@link FirebaseAnalyticsLogger}, which collects only once the user's analytics consent
 * turns it on).
 */
public class AppComponentFactory implements ComponentFactory {
    private final ComponentFactory2 components;

    public AppComponentFactory(Context context) {
        components = new ComponentFactory2(context);
    }

    @Override
    public void initialize() {
        components.initialize();
    }

    @NonNull @Override
    public AnalyticsTracker createAnalyticsTracker() {
        return new FirebaseAnalyticsLogger(components.context);
    }

    @NonNull @Override
    public Navigator createNavigator() {
        return components.createNavigator();
    }

    @NonNull @Override
    public ModelFiles createServices() {
        return components.createServices();
    }

    @NonNull @Override
    public ModelApp createModelApp() {
        return components.createModelApp();
    }
}
