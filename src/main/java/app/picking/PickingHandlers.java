/*
 * Broadcasts pick notifications as Booleans through one globally registered dispatcher. This
 * filter sends TRUE for every tap that reaches it, and PoiSelectionHandler sends FALSE when a
 * focused point is tapped again. createPicker wraps an observer in an UpdateForwarder and returns
 * a Disposer for it, while unregisterListener removes a listener directly.
 */
package app.picking;

import app.commands.Disposer;
import app.commands.UpdateForwarder;
import app.events.EventDispatcher;
import app.events.ObjectFilter;
import app.events.UpdateListener;
import app.observable.Disposable2;
import app.observable.Observer;
import app.scene5.FunctionAdapter;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;

import java.util.Objects;

public final class PickingHandlers implements ObjectFilter {
    /**
     * Made through newRegisteredDispatcher, so it is also held in GlobalListeners for the life of
     * the process.
     */
    public static final EventDispatcher updateDispatcher = EventDispatcher.newRegisteredDispatcher();
    public static final FunctionAdapter pickFilter = new FunctionAdapter(12);

    public static Disposable2 createPicker(Observer observer) {
        return PickingHandlers.registerPicker(observer);
    }

    public static void unregisterListener(UpdateListener updateListener) {
        PickingHandlers.removeListener(updateListener);
    }

    private static void removeListener(UpdateListener updateListener) {
        updateDispatcher.removeListener(updateListener);
    }

    private static Disposable2 registerPicker(Observer observer) {
        Objects.requireNonNull(observer);
        UpdateForwarder updateForwarder = new UpdateForwarder(observer, 1);
        updateDispatcher.addListener(updateForwarder);
        return new Disposer(updateForwarder, 1);
    }

    @Override
    public boolean accept(Object object) {
        Referencer.Ticket ticket = (Referencer.Ticket)object;
        // The ticket's contents are not read: every tap that reaches here publishes TRUE and
        // returns true.
        updateDispatcher.dispatch(Boolean.TRUE);
        return true;
    }
}
