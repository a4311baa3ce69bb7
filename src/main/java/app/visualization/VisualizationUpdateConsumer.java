package app.visualization;

import app.context.AppContext;
import app.events.ModelListener;
import app.loading.ProjectState;
import app.configurator4.ConfiguratorPresenter;
import app.configurator4.ModelEventHandler;
import io.reactivex.rxjava3.functions.Consumer;
import app.tracking.TrackingResult;
import com.talrerel.osmose.android.activities.fragments.BaseFragment;
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment;

import java.util.Set;

/**
 * Stateless shared consumer for tracking results.
 */
public final class VisualizationUpdateConsumer implements Consumer {
    public static final VisualizationUpdateConsumer instance = new VisualizationUpdateConsumer();

    @Override // app.rx.Consumer2
    public void accept(Object obj) {
        TrackingResult it = (TrackingResult) obj;
        ProjectState projectState = ((ConfiguratorPresenter) AppContext.presenter()).projectStateStore;
        // Stored before notifying, so listeners read the new result.
        projectState.trackingResult = it;
        // Notify every registered visualization listener of the new tracking result.
        for (ModelListener listener : (Set<ModelListener>) ((ModelEventHandler) projectState.eventHandler).controller.listenerRegistry.listeners) {
            // Every listener must be a VisualizationMainFragment, or the cast throws.
            BaseFragment fragment = (VisualizationMainFragment) listener;
            ApplyModeBounds action = ApplyModeBounds.INSTANCE;
            // Queued rather than run at once, to apply the mode bounds later.
            fragment.pendingActions.submit(action);
        }
    }
}
