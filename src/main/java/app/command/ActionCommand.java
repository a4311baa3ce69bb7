/*
 * Maps a numeric kind, fixed at construction, to one editor or viewer action: closing or
 * unfocusing point-of-interest panels, requesting a screenshot, publishing the grid transform,
 * driving the drawing editor's clear, undo, redo and mask request, validating a line edit, and
 * capturing an AR pose. The constructor only picks the command name. run looks up its target
 * through ComponentSession, ComponentManager or the tracking controller's poi set on every call
 * and acts on it. rollback handles only kinds 6 to 9; every other kind returns without undoing
 * anything.
 */
package app.command;

import app.canvas.EditorStage;
import app.commands.Command;
import app.component.ComponentSession;
import app.scene.TousalonScene;
import app.scene.ProjectScene;
import app.model.furniture.Placement;
import app.observable.PublishSubject;
import app.placement.TrackingController;
import app.map.camera.PoiFocusController;
import app.poi.PoiVisibility;
import app.scene5.PoiSelectionController;
import app.svg2.CanvasController;
import scene2.SceneStateListener;
import app.scenes.GridPlane;
import app.scenes.GridScreen;
import app.scenes.ViewState;
import modes.ModeSession;
import modes.NamedItems;
import collection.InnerArrayIterator;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import java.util.List;
import rendering.SceneRenderer;

public final class ActionCommand extends Command {
    /**
     * Selects the branch in both run and rollback; it is final, so a command never changes kind
     * after construction.
     */
    public final int kind;

    public ActionCommand(int i) {
        this.kind = i;
        // Kind 0 and any value not listed fall to the default and are named CmdCapturePose, while
        // kind 11 gets the line-validate name through its own case.
        switch (i) {
            case 1:
                this.name = "CmdHideConfigPOI";
                return;
            case 2:
                this.name = "CmdHideInfoPOI";
                return;
            case 3:
                this.name = "CmdPOIUnfocus";
                return;
            case 4:
                this.name = "CmdScreenshot";
                return;
            case 5:
                this.name = "CmdUpEditorGetResult";
                return;
            case 6:
                this.name = "CmdEditorClear";
                return;
            case 7:
                this.name = "CmdEditorGetMask";
                return;
            case 8:
                this.name = "CmdEditorRedo";
                return;
            case 9:
                this.name = "CmdEditorUndo";
                return;
            case 10:
                this.name = "CmdLineEditorClear";
                return;
            case 11:
                this.name = "CmdLineEditorValidate";
                return;
            case 12:
                this.name = "CmdInfoPOIUnfocus";
                return;
            default:
                this.name = "CmdCapturePose";
                return;
        }
    }

    @Override
    public void rollback(TrackingController trackingController) {
        // A clear (6) and a redo (8) are reverted by undo on the same EditorStage, and an undo (9)
        // by redo. A mask request (7) sets the pending flag again exactly as run does.
        switch (this.kind) {
            case 6:
                ((EditorStage) ((TousalonScene) ComponentSession.findComponent(TousalonScene.SCENE_ID)).sceneState.stage).undo();
                return;
            case 7:
                ((TousalonScene) ComponentSession.findComponent(TousalonScene.SCENE_ID)).sceneState.pending = true;
                return;
            case 8:
                ((EditorStage) ((TousalonScene) ComponentSession.findComponent(TousalonScene.SCENE_ID)).sceneState.stage).undo();
                return;
            case 9:
                ((EditorStage) ((TousalonScene) ComponentSession.findComponent(TousalonScene.SCENE_ID)).sceneState.stage).redo();
                return;
            default:
                return;
        }
    }

    @Override
    public void run(TrackingController trackingController) {
        switch (this.kind) {
            case 0:
                // A pose may only be captured while the state machine reports AR following;
                // otherwise the command throws rather than returning, so the caller sees the
                // failure.
                if (trackingController.stateMachine.isArFollowing()) {
                    // The same fresh Placement goes to every listener in roomCollector, in
                    // iteration order, before ViewState.attachTransform runs.
                    Placement placement = new Placement();
                    InnerArrayIterator it = trackingController.roomCollector.iterator();
                    while (it.hasNext()) {
                        ((SceneStateListener) it.next()).onStateCaptured(placement);
                    }
                    // The frame drawn so far (the camera's image) becomes the pose's picture, and the
                    // capture is handed on.
                    ViewState.attachTransform();
                    return;
                }
                throw new RuntimeException("Not in AR Following mode");
            case 1:
                ((PoiSelectionController) trackingController.poiSet.findByClass(PoiSelectionController.class)).reset();
                return;
            case 2:
                ((PoiFocusController) trackingController.poiSet.findByClass(PoiFocusController.class)).reset();
                return;
            case 3:
                ((PoiSelectionController) trackingController.poiSet.findByClass(PoiSelectionController.class)).clearPoiFocus(true);
                return;
            case 4:
                // Kind 4 looks the frame renderer up by its component id on each call.
                SceneRenderer frameRenderer = (SceneRenderer) ComponentManager.findEngine(SceneRenderer.componentId);
                // While the scene is shown, the next drawn frame is captured as the screenshot.
                frameRenderer.pendingSwap = frameRenderer.state.visible;
                return;
            case 5:
                // Kind 5 publishes a copy of the grid plane's current transform on its scheduler.
                // When either the scheduler or the transform is null, nothing is emitted and the
                // command ends quietly.
                GridPlane gridPlane = ((GridScreen) ComponentSession.findComponent(GridScreen.screenId)).grid;
                PublishSubject subject = gridPlane.scheduler;
                Placement transform = gridPlane.transform;
                if (subject != null && transform != null) {
                    // position, scale and origin are passed through copy(), while elevation and
                    // material are assigned as they are.
                    Placement captured = new Placement(0);
                    captured.position = transform.position.copy();
                    captured.scale = transform.scale.copy();
                    captured.origin = transform.origin.copy();
                    captured.elevation = transform.elevation;
                    captured.material = transform.material;
                    subject.emitNext(captured);
                    return;
                }
                return;
            case 6:
                ((EditorStage) ((TousalonScene) ComponentSession.findComponent(TousalonScene.SCENE_ID)).sceneState.stage).clearCanvas();
                return;
            case 7:
                ((TousalonScene) ComponentSession.findComponent(TousalonScene.SCENE_ID)).sceneState.pending = true;
                return;
            case 8:
                ((EditorStage) ((TousalonScene) ComponentSession.findComponent(TousalonScene.SCENE_ID)).sceneState.stage).redo();
                return;
            case 9:
                ((EditorStage) ((TousalonScene) ComponentSession.findComponent(TousalonScene.SCENE_ID)).sceneState.stage).undo();
                return;
            case 10:
                ((EditorStage) ((ProjectScene) ComponentSession.findComponent(ProjectScene.SCENE_ID)).captureState.stage).clearCanvas();
                return;
            case 12:
                // The information point whose panel closed leaves the focus, so that its next tap
                // opens the panel again (a tap on the focused point is only the panel's second tap).
                PoiFocusController focus = (PoiFocusController) trackingController.poiSet.findByClass(PoiFocusController.class);
                if (focus.poiFocusState != null) {
                    focus.poiFocusState.setVisibility(PoiVisibility.POI_VISIBLE);
                }
                return;
            default:
                // The default, which kind 11 reaches, publishes the line editor's points. With no
                // disposables subject on the session, nothing is emitted and the points are left
                // untouched.
                ModeSession modeSession = ((ProjectScene) ComponentSession.findComponent(ProjectScene.SCENE_ID)).captureState;
                if (modeSession.disposables != null) {
                    // points are used in pairs, so an unmatched last point is dropped
                    if (((List) modeSession.payload).size() % 2 != 0) {
                        // For five points, 5 % 2 is 1, so the fifth is removed and two pairs
                        // remain. An empty list gives 0 and is kept as it is.
                        List list = (List) modeSession.payload;
                        list.remove(list.size() - 1);
                    }
                    // The emitted NamedItems carries the payload list object itself, together with
                    // the result of CanvasController.serializePoints called with a first argument
                    // of 0.
                    modeSession.disposables.emitNext(new NamedItems((List) modeSession.payload, CanvasController.serializePoints(0, (List) modeSession.payload)));
                    return;
                }
                return;
        }
    }
}
