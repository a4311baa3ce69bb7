package app.visualization;

import app.context.AppContext;
import state.StateStore;
import app.configurator4.ConfiguratorPresenter;
import app.configurator4.ModelEventHandler;
import io.reactivex.rxjava3.functions.Consumer;
import tracking.OrientationState;
import com.talrerel.osmose.android.activities.fragments.BaseFragment;
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment;

import java.util.List;
import listeners.InputListener;

/**
 * Stateless shared consumer for the orientation states of the AR help step.
 */
public final class VisualizationUpdateConsumer implements Consumer {
    public static final VisualizationUpdateConsumer instance = new VisualizationUpdateConsumer();

    @Override // app.rx.Consumer2
    public void accept(Object obj) {
        OrientationState it = (OrientationState) obj;
        StateStore projectState = ((ConfiguratorPresenter) AppContext.presenter()).projectStateStore;
        // Stored before notifying, so listeners read the new state.
        projectState.orientationState = it;
        // Notify every registered visualization listener of the new orientation state.
        for (InputListener listener : (List<InputListener>) ((ModelEventHandler) projectState.eventHandler).controller.listeners.inputListeners) {
            // Every listener must be a VisualizationMainFragment, or the cast throws.
            BaseFragment fragment = (VisualizationMainFragment) listener;
            ApplyModeBoundsAction action = ApplyModeBoundsAction.INSTANCE;
            // Queued rather than run at once, to apply the mode bounds later.
            fragment.runWhenReady(action);
        }
    }
}
