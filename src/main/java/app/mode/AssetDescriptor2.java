package app.mode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import app.actions.ActionListener;
import app.actions.EditAction;
import app.canvas.EditorStage;
import app.decode.DecodeSource;
import app.svg2.CanvasController;
import app.tools.ProjectStore;
import app.tools.ToolCanvas;
import app.tools.ViewState;

import modes.LevelScope;
import modes.ModeBoundEntry;

import java.util.List;

/**
 * The picture editor of an editing screen (mask, white page, preview): its stage, which hears the
 * editor's actions through this object, and what a subclass decides: the canvas that draws the path
 * and the touch rules that edit it.
 */
public abstract class AssetDescriptor2 {
    public final int kind;
    /** The editor's stage (an EditorStage). */
    public Object stage;
    /** The actions the editor offers now (undo, redo, clear, validate). */
    public EditAction[] actions = new EditAction[0];

    public AssetDescriptor2(int kind) {
        this.kind = kind;
        final EditorStage editor = new EditorStage(new ScreenViewport(), this);
        // The stage tells the editor's actions to this object.
        editor.listener = new ActionListener() {
            @Override
            public void applyActions(final EditAction... actions) {
                AssetDescriptor2.this.applyActions(actions);
            }

            @Override
            public void onActionsChanged(final List actions) {
                AssetDescriptor2.this.onActionsChanged(actions);
            }
        };
        this.stage = editor;
    }

    public abstract ToolCanvas createEntry(CanvasController history, ViewState state);

    public abstract ProjectStore createStore(CanvasController history, ViewState state, CanvasController view);

    public void applyActions(final EditAction... actions) {
        this.actions = actions;
    }

    /** The path changed: actions holds its points (a screen that shows them overrides this). */
    public void onActionsChanged(List<?> actions) {
    }

    /**
     * Shows the picture at path (an absolute file path) under the path being edited, sized to the
     * stage; the first picture also sets up the canvas and the touch session. A null path only
     * takes the current picture away.
     */
    public void load(final String path) {
        final EditorStage editor = (EditorStage) this.stage;
        editor.clearOverlay();
        if (path == null) return;
        final Pixmap picture = new Pixmap(Gdx.files.absolute(path));
        editor.viewState.viewSize.set(picture.getWidth(), picture.getHeight());
        editor.overlayTexture = new Texture(picture);
        final Image image = new Image(editor.overlayTexture);
        image.setScaling(Scaling.fit);
        editor.overlayImage = image;
        editor.addActor(image);
        if (editor.tool == null) {
            final ToolCanvas canvas = createEntry(editor.history, editor.viewState);
            if (canvas instanceof ModeBoundEntry) canvas.style = new LevelScope(((ModeBoundEntry) canvas).order);
            editor.tool = canvas;
        }
        // The canvas stays above the picture.
        editor.addActor(editor.tool);
        if (editor.toolSession == null) {
            editor.toolSession = new DecodeSource(createStore(editor.history, editor.viewState, editor.cc), editor.cc);
        }
        editor.layoutOverlay();
    }
}
