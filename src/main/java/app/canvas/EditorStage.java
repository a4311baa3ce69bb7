/*
 * A libGDX stage that hosts the editing canvas. It owns an edit-history controller (history) and a
 * view controller (cc), and forwards action changes to an outer listener. On desktop it maps key
 * codes and the scroll wheel to pan, zoom, undo, redo, capture and clearing. Undo, redo and
 * dispose first end any gesture in progress by clearing the session's mode, pending move and
 * selection. layoutOverlay must run whenever the stage size changes, so that viewState, cc's
 * centre and the tool canvas bounds match the fitted picture.
 */
package app.canvas;

import app.support.MergedListHolder;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import app.actions.ActionListener;
import app.actions.EditAction;
import app.decode.DecodeSource;
import app.events.EventDispatcher;
import app.gesture.ClickGesture;
import app.gesture.PanGesture;
import app.gesture.ScaleGesture;
import app.render.ZoomCamera;

import app.mode.AssetDescriptor2;

import app.svg2.CanvasController;

import app.tools.ProjectStore;
import app.tools.ToolCanvas;
import app.tools.ViewState;

import app.geometry.Vec2;
import app.geometry.Vector32;

import app.render.PixelBuffer;

import pathedit.FreehandTool;
import pathedit.PathTool;

import java.util.LinkedList;
import java.util.List;

public final class EditorStage extends Stage implements ActionListener {
    public final AssetDescriptor2 host;
    /**
     * Holds the undo and redo stacks of path tools that undo() and redo() move between. undo, redo
     * and clearCanvas all take its lock before changing it.
     */
    public final CanvasController history = new CanvasController(2);
    /**
     * View controller wired in the constructor. Its redoStack field holds the ZoomCamera that key
     * and gesture panning translate, and its listener field holds the centre point that
     * layoutOverlay sets.
     */
    public final CanvasController cc;
    /**
     * Fitted picture size, screen size and offset. It is shared with cc as its lastActions and
     * recomputed by layoutOverlay.
     */
    public final ViewState viewState = new ViewState();
    /**
     * Outer receiver of action changes. It may be null, in which case the changes stop here.
     */
    public ActionListener listener;
    /**
     * Last actions passed to applyActions, kept even when there is no listener.
     */
    public EditAction[] tools;
    public Image overlayImage;
    public Texture overlayTexture;
    /**
     * Gesture session. Its first field is a ProjectStore and its third is the active GestureMode,
     * or null when no gesture owns input. Without a session, undo and redo do nothing.
     */
    public DecodeSource toolSession;
    /**
     * Tool canvas that layoutOverlay places exactly over the drawn area of overlayImage.
     */
    public ToolCanvas tool;

    public EditorStage(ScreenViewport viewport, AssetDescriptor2 host) {
        super(viewport);
        this.host = host;
        // history reports back through this stage, which passes reports on to listener only once
        // one is set.
        history.listener = this;
        history.lastActions = null;
        history.updateActions();
        OrthographicCamera camera = (OrthographicCamera) getCamera();
        ZoomCamera zoomCamera = new ZoomCamera(camera);
        // Every field of cc is filled here before its first resetZoom: fresh Vec2 values, a
        // Vector32, the zoom camera wrapping the stage camera, and viewState.
        CanvasController controller = new CanvasController();
        controller.lock = new Vec2();
        controller.path = new Vec2();
        controller.undoStack = new Vector32();
        controller.listener = new Vec2();
        controller.redoStack = zoomCamera;
        controller.lastActions = viewState;
        controller.resetZoom();
        this.cc = controller;
    }

    /**
     * Forwards history's action list to the outer listener; nothing happens while no listener is
     * set.
     */
    @Override
    public final void onActionsChanged(List actions) {
        ActionListener listener = this.listener;
        if (listener != null) {
            listener.onActionsChanged(actions);
        }

    }

    /**
     * Stores the actions in tools before forwarding them, so they are remembered even with no
     * listener.
     */
    @Override
    public final void applyActions(EditAction... actions) {
        tools = actions;
        ActionListener listener = this.listener;
        if (listener != null) {
            listener.applyActions(actions);
        }

    }

    /**
     * Applies a FreehandTool through history only when it has points, so clearing an empty canvas
     * adds no step. Holding the lock keeps this from interleaving with undo or redo.
     */
    public final void clearCanvas() {
        CanvasController history = this.history;
        synchronized(history.lock) {
            if (history.hasPoints()) {
                history.applyAction(new FreehandTool(), true);
            }

        }
    }

    public final void undo() {
        // Nothing happens without a gesture session, even if history could undo.
        if (toolSession != null && history.canUndo()) {
            DecodeSource session = toolSession;
            // Clearing the mode abandons a drag in progress: GestureHandler only commits at END
            // while the mode is DRAGGING, so no stale PointTool is stored over the undone state.
            session.third = null;
            ((ProjectStore) session.first).pendingMove = null;
            ((ProjectStore) session.first).selectedIndex = -1;
            CanvasController controller = history;
            synchronized(controller.lock) {
                // canUndo is checked again under the lock, because the first check ran without it.
                if (controller.canUndo()) {
                    // The newest step sits at the front of undoStack. revert undoes it on the path
                    // model, and the tool is then passed to store with false.
                    PathTool otherTool = (PathTool)((LinkedList)controller.undoStack).removeFirst();
                    otherTool.revert((MergedListHolder)controller.path);
                    controller.store(otherTool, false);
                }

            }
        }
    }

    /**
     * Removes the overlay image from the stage and frees its texture. Calling it again is
     * harmless, because both fields are nulled.
     */
    public final void clearOverlay() {
        Actor image = overlayImage;
        if (image != null) {
            image.remove();
            overlayImage = null;
        }

        Texture texture = overlayTexture;
        if (texture != null) {
            // The pixmap consumed from the texture data is disposed together with the texture
            // itself.
            texture.getTextureData().consumePixmap().dispose();
            this.overlayTexture.dispose();
            this.overlayTexture = null;
        }
    }

    public final void redo() {
        // Mirrors undo: it needs a session, ends any gesture first and rechecks under the lock.
        if (toolSession != null && history.canRedo()) {
            DecodeSource session = toolSession;
            session.third = null;
            ((ProjectStore) session.first).pendingMove = null;
            ((ProjectStore) session.first).selectedIndex = -1;
            CanvasController controller = history;
            synchronized(controller.lock) {
                if (controller.canRedo()) {
                    PathTool otherTool = (PathTool)((LinkedList)controller.redoStack).removeFirst();
                    // The front of redoStack is applied again to the path model and moved to the
                    // front of undoStack. For example, with 40 steps already stored, this redo
                    // makes 41 and the oldest one, at the back, is dropped.
                    otherTool.apply((MergedListHolder)controller.path);
                    ((LinkedList)controller.undoStack).addFirst(otherTool);
                    // keep at most 40 undo steps
                    if (((LinkedList)controller.undoStack).size() > 40) {
                        ((LinkedList)controller.undoStack).removeLast();
                    }

                    controller.updateActions();
                }

            }
        }
    }

    @Override
    public final void dispose() {
        // The stage's own resources go first, then the tool style, the gesture session and the
        // overlay.
        super.dispose();
        ToolCanvas view = tool;
        if (view != null) {
            // The tool canvas's style owns a ShapeRenderer, which is freed here before the tool is
            // dropped.
            ShapeStyle otherStyle = view.style;
            if (otherStyle != null) {
                otherStyle.dispose();
            }

            tool = null;
        }

        DecodeSource session = toolSession;
        if (session != null) {
            session.third = null;
            ((ProjectStore) session.first).pendingMove = null;
            ((ProjectStore) session.first).selectedIndex = -1;
            toolSession = null;
            // Its gesture handlers leave the shared gesture dispatchers: each handler turns the touch
            // into a point of its own picture in place, so the next editor's would get it turned twice.
            for (EventDispatcher gestures : new EventDispatcher[]{PanGesture.dispatcher, ScaleGesture.dispatcher, ClickGesture.dispatcher}) {
                // Iterating over a toArray snapshot lets removeListener change the listener
                // collection during the loop.
                for (Object each : gestures.listeners.toArray()) {
                    // Only handlers bound to this session are removed; handlers of other sessions
                    // stay registered.
                    if (each instanceof GestureHandler && ((GestureHandler) each).session == session) {
                        gestures.removeListener((GestureHandler) each);
                    }
                }
            }
        }

        this.clearOverlay();
    }

    /**
     * Recomputes the fitted picture and the bounds that depend on the stage size. It does nothing
     * until an overlay image exists.
     */
    public final void layoutOverlay() {
        float viewportWidth = this.getWidth();
        float viewportHeight = this.getHeight();
        Image image = overlayImage;
        if (image != null) {
            OrthographicCamera camera = (OrthographicCamera) this.getCamera();
            ZoomCamera newZoomCamera = new ZoomCamera(camera);

            ViewState state = viewState;
            // The picture is fitted in the stage (its image's scaling) and centred: its size and its
            // top-left corner on the screen turn a touch into a point of the picture.
            Vector2 shown = Scaling.fit.apply(state.viewSize.x, state.viewSize.y, viewportWidth, viewportHeight);
            state.screenSize.x = shown.x;
            state.screenSize.y = shown.y;
            // For example, a 1000×500 picture in an 800×800 stage is shown at 800×400 with offset
            // (0, 200).
            state.offset.set((viewportWidth - state.screenSize.x) / 2.0F, (viewportHeight - state.screenSize.y) / 2.0F);
            // The updated view state is applied to a fresh ZoomCamera wrapping the stage camera.
            state.apply(newZoomCamera);

            // The stage centre, e.g. (400, 400) for an 800×800 stage, goes into cc's listener
            // point before resetZoom runs.
            CanvasController controller = cc;
            ((Vec2) controller.listener).x = viewportWidth / 2.0F;
            ((Vec2) controller.listener).y = viewportHeight / 2.0F;
            controller.resetZoom();
            image.setBounds(0.0F, 0.0F, viewportWidth, viewportHeight);
            ToolCanvas canvas = tool;
            if (canvas != null) {
                // layout() computes where the scaled picture sits inside the full-stage bounds,
                // and the tool canvas is then given exactly that area.
                image.layout();
                float bounds0 = image.getImageX();
                float bounds1 = image.getImageY();
                float imageWidth = image.getImageWidth();
                float imageHeight = image.getImageHeight();
                canvas.setBounds(bounds0, bounds1, imageWidth, imageHeight);
            }
        }

    }

    @Override
    public final boolean keyUp(int keyCode) {
        // Shortcuts work only on desktop, but every key is still passed to super.keyUp afterwards.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
             CanvasController ref = cc;
             switch(keyCode) {
                 case 19:
                     if (ref != null) {
                         // Each of the four pan codes translates by 16 scaled by the current zoom,
                         // e.g. 32 at zoom 2, and then calls updateView on cc.
                         float zoom = ((ZoomCamera) ref.redoStack).getZoom();
                         ((ZoomCamera) ref.redoStack).translate(0.0F * zoom, -16.0F * zoom);
                         ref.updateView();
                     }
                     break;
                 case 20:
                     if (ref != null) {
                         float zoom = ((ZoomCamera) ref.redoStack).getZoom();
                         ((ZoomCamera) ref.redoStack).translate(0.0F * zoom, 16.0F * zoom);
                         ref.updateView();
                     }
                     break;
                 case 21:
                     if (ref != null) {
                         float zoom = ((ZoomCamera) ref.redoStack).getZoom();
                         ((ZoomCamera) ref.redoStack).translate(16.0F * zoom, 0.0F * zoom);
                         ref.updateView();
                     }
                     break;
                 case 22:
                     if (ref != null) {
                         float zoom = ((ZoomCamera) ref.redoStack).getZoom();
                         ((ZoomCamera) ref.redoStack).translate(-16.0F * zoom, 0.0F * zoom);
                         ref.updateView();
                     }
                     break;
                 case 46:
                     undo();
                     break;
                 case 49:
                     redo();
                     break;
                 case 62:
                     if (ref != null) {
                         ref.resetZoom();
                     }
                     break;
                 case 66:
                     ToolCanvas canvas = tool;
                     if (canvas != null) {
                         // Captures the tool canvas into a PixelBuffer and writes its pixmap as a
                         // PNG to testPixmap.png, a path relative to the working directory. The
                         // buffer is then freed.
                         PixelBuffer buffer = canvas.capture(false);
                         PixmapIO.writePNG(new FileHandle("testPixmap.png"), buffer.pixmap);
                         buffer.dispose();
                     }
                     break;
                 case 112:
                     clearCanvas();
                     break;
                 default:
                     break;
             }
        }

        return super.keyUp(keyCode);
    }

    @Override
    public final boolean scrolled(float amountX, float amount) {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            CanvasController ops = cc;
            if (ops != null) {
                Vec2 point = new Vec2(Gdx.input.getX(), Gdx.input.getY());
                // The scroll amount is scaled by 50 and truncated: 1 gives 50, −0.5 gives −25 and
                // 0.01 gives 0. The mouse's screen position is the zoom centre.
                ops.zoomAt((int) (amount * 50), point);
            }
        }

        return super.scrolled(amountX, amount);
    }
}
