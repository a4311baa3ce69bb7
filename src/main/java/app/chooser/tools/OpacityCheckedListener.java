/*
 * Applies an opacity switch to one instance state of a configuration in the current selection,
 * picked by the lnid and mpid fixed at construction. The switch value is written to the model
 * first. A CmdSetOpacity command is then enqueued with a blending flag derived from the state just
 * written, and finally the project content observer is told that this configuration changed. A
 * configuration missing from the selection makes the switch do nothing.
 */
package app.chooser.tools;

import android.widget.CompoundButton;

import app.command.SetFurnitureBlending;
import resources.SimpleCallback;
import app.configurator4.ConfiguratorPresenter;
import app.configurator4.ModelEventHandler;
import app.loading.ProjectContentDefaults;
import app.loading.ProjectContentObserver;
import state.StateStore;
import app.core.AppComponents;
import app.context.AppContext;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.util.Collection;

public final class OpacityCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final long lnid;

    public final long mpid;

    public OpacityCheckedListener(final long lnid, final long mpid) {
        this.lnid = lnid;
        this.mpid = mpid;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final StateStore projectState = ((ConfiguratorPresenter) (Object) AppContext.presenter()).projectStateStore;
        final Configuration configuration = projectState.getSelection().findConfiguration(lnid);
        if (configuration != null) {
            configuration.instanceState(this.mpid).setOpaque(b);
            final ProjectContentObserver observer = (ProjectContentObserver) projectState.eventHandler;
            final SimpleCallback callback = new SimpleCallback(0);
            final ModelEventHandler modelEventHandler = (ModelEventHandler) observer;
            modelEventHandler.getClass();
            final StateStore projectStateStore = modelEventHandler.controller.projectStateStore;
            final Configuration findConfiguration = projectStateStore.getSelection().findConfiguration(lnid);
            // opaque stays true only when the configuration is found again through the event
            // handler's store and its instance reports isOpaque true; blending is the opposite, so
            // checking the switch sets opaque and sends blending false.
            boolean opaque = true;
            if (findConfiguration == null || true != findConfiguration.instanceState(mpid).isOpaque()) {
                opaque = false;
            }
            final boolean b2 = !opaque;
            final SetFurnitureBlending target = new SetFurnitureBlending();
            target.name = "CmdSetOpacity";
            target.blending = b2;
            target.furnitureId = lnid;
            target.accessoryId = mpid;
            target.fromSharedAnchor = false;
            target.errorHandler = callback;
            target.enqueue();
            // Notifies the observer of the project change with a list holding only the touched
            // configuration, passing empty lists in the other collection slots.
            ProjectContentDefaults.onProjectContentChangedDefault(observer, projectState.getSelection().project, false, EmptyList.INSTANCE, (Collection) CollectionsKt.listOf(configuration), EmptyList.INSTANCE, false, true, 32, null);
        }
    }
}
