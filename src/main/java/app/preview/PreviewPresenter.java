package app.preview;

import android.support.v4.media.m_2;

import canvas.CanvasController;

import core.AssetDescriptor2;

import app.actions.EditAction;

import editor.EditorScene;

import java.util.List;

import modes.ModeBoundEntry;
import modes.ModeListener;

import app.observable.BehaviorSubject;
import app.observable.PublishSubject;
import app.observable.Subject;

import view.EditTool;
import view.ProjectStore;
import view.ViewState;

public final class PreviewPresenter extends AssetDescriptor2 {
    public boolean pending;
    public PublishSubject listener;
    public BehaviorSubject renderer;

    public PreviewPresenter(int value) {
        super(value);
    }

    @Override
    public final void submitActions(final EditAction... actions) {
        renderer.emit(actions);
    }

    @Override
    public final ModeBoundEntry createModeEntry(
            final CanvasController t,
            final ViewState viewState
    ) {
        return new ModeBoundEntry(t, viewState, 1);
    }

    @Override
    public final ProjectStore createProjectStore(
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
        // The flag is cleared only once a tool exists, so calls made before then keep the request
        // pending.
        if (pending) {
            EditTool tool = ((EditorScene) scene).tool;
            if (tool != null) {
                pending = false;
                // The label is built from the list in the scene history state, formatted with a
                // count of 3.
                listener.emitNext(new PreviewEntry(tool.renderPreview(true),
                        CanvasController.formatItems(3, (List) ((m_2) ((EditorScene) scene).history.state).c)));
            }
        }
    }

    /**
     * Release resources taken by this presenter.
     */
    public final void dispose() {
        ((EditorScene) scene).dispose();
        // Both subjects may be null if never assigned, so each is checked before dispose; the
        // fields are then cleared so a later call does not dispose them twice.
        if (renderer != null) renderer.dispose();
        Subject listener = this.listener;
        if (listener != null) listener.dispose();
        renderer = null;
        this.listener = null;
    }
}
