/*
 * Builds the app's startup components, handing the Context given at construction to the navigator,
 * services and model app it creates. Each create call returns a new instance.
 */
package app.core3;

import android.content.Context;

import androidx.annotation.NonNull;

import app.extension.Extension;
import app.extension.impl.DefaultExtension;
import app.startup.ComponentFactory;

public class ComponentFactory2 implements ComponentFactory {
    public final Context context;

    public ComponentFactory2(Context context) {
        this.context = context;
    }

    @Override
    public void initialize(){}

    @NonNull @Override
    public EmptyListener createAnalyticsTracker() {
        // Analytics are discarded: the EmptyListener returned ignores every tracking call.
        return new EmptyListener();
    }

    @NonNull @Override
    public ArModeConfiguration createNavigator() {
        return new ArModeConfiguration(context);
    }

    @NonNull
    public Extension createExtension() {
        return new DefaultExtension();
    }

    @NonNull @Override
    public AppServices createServices() {
        return new AppServices(context);
    }

    @NonNull @Override
    public ModelAppImpl createModelApp() {
        return new ModelAppImpl(context);
    }
}
