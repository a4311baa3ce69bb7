/*
 * Reacts to each Furniture item from an RxJava stream by loading the configuration for its id,
 * provided the manager still has an activity. The load runs under the manager's configurator jobs.
 * Success goes to a ConfiguratorCallback built for the VISUALIZE action, which also holds a
 * SubscriptionCallback and an action that finishes the activity. Any failure goes to an
 * ErrorHandler.
 */
package app.ui5;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.android.util.AppOpeningManager;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import app.export.CameraState;
import app.util3.ConfigurationValidator;
import app.catalog.navigation.CategoryAction;

public final class FurnitureSubscriber implements Consumer {
    public final AppOpeningManager manager;

    public FurnitureSubscriber(final AppOpeningManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(final Object obj) {
        final Furniture furniture = (Furniture) obj;
        final FragmentActivity activity = this.manager.activity;
        // With a null activity the item is dropped, and nothing is loaded or reported.
        if (activity != null) {
            final CameraState subscriptions = AppOpeningManager.getConfiguratorJobs(manager);
            final long furnitureId = furniture.id();
            final FinishActivityAction finishActivityAction =
                    new FinishActivityAction(activity);
            // One ErrorHandler serves both the SubscriptionCallback and the loader's failure
            // lambda, so both paths report errors the same way.
            final ErrorHandler errorHandler = new ErrorHandler(manager);
            final CategoryAction category = CategoryAction.VISUALIZE;
            final SubscriptionCallback configurationLoadAction =
                    new SubscriptionCallback(subscriptions, errorHandler);
            ConfigurationValidator.loadConfiguration(
                    furnitureId,
                    null,
                    subscriptions,
                    new ConfiguratorCallback(
                            activity,
                            category,
                            configurationLoadAction,
                            finishActivityAction,
                            0),
                    error -> errorHandler.invoke((Throwable) error));
        }
    }
}
