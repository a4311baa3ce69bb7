/*
 * Builds the per-mode canvas entry and listener and tracks action lists, branching on kind. Mode 1
 * makes payload a PublishSubject. Any other mode makes payload an ArrayList and replaces
 * disposables with a fresh subject. Kind 0 stores each action list in payload. Other kinds cast
 * payload to PublishSubject and emit the list, so those branches rely on the kind-1 constructor
 * setup. dispose releases the stage and disposables and, outside kind 0, the payload subject,
 * after which emits are skipped.
 */
package modes;

import app.canvas.EditorStage;
import app.svg2.CanvasController;
import app.mode.AssetDescriptor2;
import app.observable.PublishSubject;
import app.serial.BoundsCheckedTouchListener;
import app.tools.ProjectStore;
import app.tools.ViewState;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates canvas entries and listeners for one mode; kind 0 keeps the action list,
 * any other kind forwards it to a subject.
 */
public final class ModeSession extends AssetDescriptor2 {
    public final int kind;
    public PublishSubject disposables = new PublishSubject();
    /**
     * This holds a List for kind 0 and a PublishSubject for kind 1, so each reader must cast it to
     * match kind.
     */
    public Object payload;

    public ModeSession(int mode) {
        super(4);
        this.kind = mode;
        if (mode != 1) {
            this.payload = new ArrayList<Object>();
            this.disposables = new PublishSubject();
        } else {
            this.payload = new PublishSubject();
        }
    }

    @Override
    public final void onActionsChanged(List<?> items) {
        switch (this.kind) {
            case 0: {
                // A null list is replaced by a new empty list, so payload stays non-null for kind
                // 0.
                if (items != null) {
                    this.payload = items;
                } else {
                    this.payload = new ArrayList<Object>();
                }
                return;
            }
            default: {
                PublishSubject events = (PublishSubject) this.payload;
                if (events != null) {
                    // The list is emitted as given, null included. After dispose, payload is null
                    // and the emit is skipped.
                    events.emitNext(items);
                }
                return;
            }
        }
    }

    @Override
    public final ModeBoundEntry createEntry(CanvasController controller, ViewState state) {
        switch (this.kind) {
            case 0: {
                // Kind 0 entries get order 0 and all other kinds get order 2.
                return new ModeBoundEntry(controller, state, 0);
            }
            default: {
                return new ModeBoundEntry(controller, state, 2);
            }
        }
    }

    @Override
    public final ProjectStore createStore(CanvasController view, ViewState state, CanvasController tool) {
        switch (this.kind) {
            case 0: {
                // Kind 0 uses ModeListener in mode 0; other kinds get a BoundsCheckedTouchListener
                // that receives this session.
                return new ModeListener(view, state, tool, 0);
            }
            default: {
                return new BoundsCheckedTouchListener(view, state, tool, this);
            }
        }
    }

    public final void dispose() {
        switch (this.kind) {
            case 0: {
                ((EditorStage) this.stage).dispose();
                PublishSubject listeners = this.disposables;
                if (listeners != null) {
                    listeners.dispose();
                }
                // The field is nulled after disposal, so a second dispose call skips the subject.
                this.disposables = null;
                return;
            }
            default: {
                ((EditorStage) this.stage).dispose();
                PublishSubject listeners = this.disposables;
                if (listeners != null) {
                    listeners.dispose();
                }
                this.disposables = null;
                // Only non-zero kinds own a subject in payload, so only this branch disposes it
                // and clears the reference.
                PublishSubject events = (PublishSubject) this.payload;
                if (events != null) {
                    events.dispose();
                }
                this.payload = null;
                return;
            }
        }
    }
}
