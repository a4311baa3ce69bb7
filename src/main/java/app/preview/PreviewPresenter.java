/*
 * Forwards edit actions to a renderer subject, builds mode entries and stores with a fixed value
 * of 1, and publishes a preview capture once per request. The inherited stage is cast to
 * EditorStage throughout. publishPending reads its tool and history, and dispose releases the
 * stage along with both subjects.
 */
package app.preview;

import app.support.MergedListHolder;

import app.svg2.CanvasController;

import app.mode.AssetDescriptor2;

import app.actions.EditAction;

import app.canvas.EditorStage;

import java.util.List;

import modes.ModeBoundEntry;
import modes.ModeListener;

import app.observable.BehaviorSubject;
import app.observable.PublishSubject;
import app.observable.Subject;

import app.tools.ToolCanvas;
import app.tools.ProjectStore;
import app.tools.ViewState;

public final class PreviewPresenter extends AssetDescriptor2 {
    /**
     * Set by outside code; publishPending clears it when it emits, so one request yields at most
     * one PreviewEntry.
     */
    public boolean pending;
    public PublishSubject listener;
    public BehaviorSubject renderer;

    public PreviewPresenter(int value) {
        super(value);
    }

    @Override
    public final void applyActions(final EditAction... actions) {
        // Needs renderer to be set; after dispose it is null and this call throws.
        renderer.emit(actions);
    }

    @Override
    public final ModeBoundEntry createEntry(
            final CanvasController t,
            final ViewState viewState
    ) {
        return new ModeBoundEntry(t, viewState, 1);
    }

    @Override
    public final ProjectStore createStore(
            final CanvasController t,
            final ViewState viewState,
            final CanvasController origin
    ) {
        return new ModeListener(t, viewState, origin, 1);
    }

    /**
     * Emits a single preview once the scene has a tool.
     */
    public final void publishPending() {
        if (pending) {
            ToolCanvas tool = ((EditorStage) stage).tool;
            // Without a tool, pending stays true and a later call tries again.
            if (tool != null) {
                pending = false;
                listener.emitNext(new PreviewEntry(tool.capture(true),
                        CanvasController.serializePoints(3, (List) ((MergedListHolder) ((EditorStage) stage).history.path).heldItems)));
            }
        }
    }

    /**
     * Release resources taken by this presenter.
     */
    public final void dispose() {
        ((EditorStage) stage).dispose();
        if (renderer != null) renderer.dispose();
        Subject listener = this.listener;
        if (listener != null) listener.dispose();
        renderer = null;
        this.listener = null;
    }
}
