package app.flow.continuations;

import app.component.ComponentSession;
import app.flow.Flow;
import app.observable.BehaviorSubject;
import app.scene.EditorScene;
import app.state.StateSource;
import scripts.ScriptSource;

/**
 * Provides the editor states of the scene component as a source.
 */
public final class EditorStateProvider implements StateSource {

    /**
     * Wraps the editor states of the scene component.
     * The states are null when the scene component is unavailable.
     * @return ScriptSource containing the editor state flow
     */
    public final ScriptSource provideEditorState() {
        BehaviorSubject editorStates = null;
        try {
            // Any missing link in the chain leaves editorStates null instead of failing.
            editorStates = ((EditorScene) ComponentSession.findComponent(EditorScene.COMPONENT_KEY)).state.editorStatess;
        } catch (NullPointerException e) {
        }

        // Built even when editorStates is null, so callers always get a source.
        final Flow flow = com.bumptech.glide.c_2.A(editorStates);
        return new ScriptSource(flow, 2);
    }
}
