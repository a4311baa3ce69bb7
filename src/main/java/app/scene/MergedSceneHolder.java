package app.scene;

import app.observable.BehaviorSubject;
import collection.InnerArray;

/**
 * The app's merged holder (the optimised build merged these into one class): an object of some
 * kind keeping one value in heldValue. Kind 13 is a set of actions (heldValue, an InnerArray;
 * holdsAction tells whether it holds one). Kind 16 is the scene's error channel, kept in
 * sceneErrorChannel once made: heldValue is the subject that errors of scene commands are emitted to.
 */
public final class MergedSceneHolder implements app.resolution.AssetResolutionContext, scene2.SceneListener {
    public static MergedSceneHolder sceneErrorChannel;
    public final int kind;
    public Object heldValue;

    public MergedSceneHolder(int kind, int flags) {
        this.kind = kind;
        if (kind == 13) this.heldValue = new InnerArray();
        else if (kind == 16) this.heldValue = new BehaviorSubject();
    }

    /** Kind 14 (heldValue the edition display of the focused object): hands it the object to show. */
    public final void forwardToEditionDisplay(Object object) {
        ((app.events.UpdateListener) heldValue).onUpdate(object);
    }

    /**
     * JsonParser's holder (kind -1): heldValue is the pattern whose matches JsonParser.parse keeps, a
     * quoted string (escapes included) or any one character that is not white space, so the text
     * is parsed without the blanks between tokens.
     */
    public MergedSceneHolder(Object unused) {
        this.kind = -1;
        this.heldValue = java.util.regex.Pattern.compile("\"(?:\\\\.|[^\"\\\\])*\"|\\S");
    }

    /**
     * Kind 11: what a decoder of an asset manager's loader resolves its textures through (heldValue, the
     * AssetManager, which has loaded them as the asset's dependencies).
     */
    public MergedSceneHolder(Object owner, int kind) {
        this.kind = kind;
        this.heldValue = owner;
    }

    /** Kind 11: the texture loaded under path. */
    @Override
    public assets.AssetDependency load(String path) {
        return ((com.badlogic.gdx.assets.AssetManager) heldValue).get(path, assets.AssetDependency.class);
    }

    /** Kind 11: the cube map loaded under path. */
    @Override
    public textures.CubeMapHandle loadCubeMap(String path) {
        return ((com.badlogic.gdx.assets.AssetManager) heldValue).get(path, textures.CubeMapHandle.class);
    }

    /** Kind 13: whether the set holds the action. */
    public final boolean holdsAction(Object action) {
        return ((InnerArray) heldValue).contains(action);
    }

    /**
     * Kinds 10 and 15: the scene listener of the catalog, project and viewer scenes, which draw
     * without AR tracking; tracking losses need nothing. The scene's ready task (a mode switch's)
     * waits on the scene's controller for a frame it can run in. The viewer's (kind 15) draws its
     * background, the gradient plane that listens to the colours of BackgroundSupport (heldValue, from the
     * scene's start until it is reset or unregistered).
     */
    @Override
    public void onFrame(tracking.ArListener tracker, tracking.PendingTask frame) {
        if (kind == 15 && heldValue == null) {
            app.background.BackgroundPlaneView background = new app.background.BackgroundPlaneView();
            app.background.BackgroundSupport.getInstance().addListener(background);
            background.attach();
            heldValue = background;
        }
        if (frame != null && tracker instanceof app.ar.scene.ArSceneController) {
            ((app.ar.scene.ArSceneController) tracker).addListener(frame);
        }
    }

    @Override
    public void onTrackingLost() {
    }

    @Override
    public void onReset() {
        if (heldValue instanceof scene2.SceneCameraBase) {
            ((scene2.SceneCameraBase) heldValue).release();
            heldValue = null;
        }
    }

    @Override
    public void onLayoutChanged(pipeline.BackgroundDrawer layout) {
        if (heldValue instanceof scene2.SceneCameraBase) ((scene2.SceneCameraBase) heldValue).drawBackground(layout);
    }

    /** The viewport changed: the viewer's background is rebuilt at the new size. */
    @Override
    public void refresh() {
        if (heldValue instanceof scene2.SceneCameraBase) ((scene2.SceneCameraBase) heldValue).refresh();
    }

    /** Drops what the holder keeps when its scene is unregistered. */
    public final void releaseHeld() {
        if (heldValue instanceof InnerArray) ((InnerArray) heldValue).clear();
        onReset();
    }
}
