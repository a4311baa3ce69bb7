/*
 * Progress callback for one add-part request. Each report looks up the chooser-item state stored
 * for the request's configuration and chooser item, and saves the new start and end values on it.
 * The project's event handler is told only when one of those values changed. A request without a
 * chooser item, or whose item has no stored state, makes reports do nothing.
 */
package app.configurator5;

import kotlin.jvm.internal.Intrinsics;

import app.configurator2.AddPartAction;
import app.configurator4.ModelEventHandler;
import app.configurator4.ConfiguratorPresenter;
import app.export.ProgressCallback;
import app.loading.ChooserItemHelpers;
import app.loading.PartChooserItemState;
import state.StateStore;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;
import java.util.HashMap;

public final class ProgressListener implements ProgressCallback {
    public final ConfiguratorPresenter presenter;
    public final AddPartAction action;

    public ProgressListener(ConfiguratorPresenter presenter, AddPartAction action) {
        this.presenter = presenter;
        this.action = action;
    }

    @Override // app.export.ProgressCallback
    public final void onProgress(long startTime, long endTime) {
        ConfiguratorPresenter presenter = this.presenter;
        StateStore projectState = presenter.projectStateStore;
        AddPartAction partAction = this.action;
        Configuration configuration = partAction.original;
        PartChooserItem chooserItem = partAction.chooserItem;
        projectState.getClass();
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        if (chooserItem != null) {
            HashMap partEvents = projectState.chooserItemStates;
            ChooserItemHelpers helpers = PartChooserItemState.companion;
            long instanceId = configuration.instanceId();
            helpers.getClass();
            // The key combines the configuration's instance id with the chooser item, so the same
            // item in another configuration has a separate state.
            PartChooserItemState state = (PartChooserItemState) partEvents.get(ChooserItemHelpers.keyFor(instanceId, chooserItem));
            if (state != null) {
                // The change is measured before assigning: a report of 0 and 100 sent twice
                // notifies the handler only once.
                boolean changed = state.startTime != startTime || state.endTime != endTime;
                state.startTime = startTime;
                state.endTime = endTime;
                if (changed) {
                    ((ModelEventHandler) projectState.eventHandler).updateProgress(state);
                }
            }
        }
    }
}
