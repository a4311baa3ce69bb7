/*
 * A single Task2 type that runs one of several actions on a stored target, chosen by the eventType
 * code set at construction; the target is cast to the type that code expects. Code 0 drives
 * EditionComponent's frame refresh. The largest case, 5, updates the POI info panel and, in debug
 * builds, rescales points of interest by whether the camera can see them. Any code above 8 falls
 * to the update-system tick.
 */
package app.scene7;

import app.component.ComponentSession;
import app.component.ComponentState;
import app.components.ComponentUpdateSystem;
import app.config.BuildFlags;
import app.events.EventDispatcher;
import camera.FovAdjustable;
import collision.PickRay;
import app.geometry.Vector32;
import app.observable.BehaviorSubject;
import app.poi.PoiObject;
import app.poi.PoiVisibility;
import app.render.CameraWrapper;
import app.scene.animation.FurnitureAnimator;
import app.scene5.PoiSelectionController;
import app.selection2.SelectionController;
import app.selection2.SelectionHelper;
import tasks.Task2;
import editor.grid.ToolMode;
import app.tween.TweenComponent;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import camera.CameraController;
import collection.InnerArrayIterator;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator;
import editor.grid.FloorGrid;

import java.util.concurrent.LinkedBlockingDeque;

public final class RunnableTask implements Task2 {
    public final Object target;

    public final int eventType;

    public RunnableTask(Object target, final int eventType) {
        this.eventType = eventType;
        this.target = target;
    }

    @Override
    public final void run() {
        // The pairing of code and target type rests on whoever builds the task; a mismatch throws
        // ClassCastException when run.
        switch (this.eventType) {
            case 0:
                EditionComponent.handleBeginUpdate((EditionComponent) this.target);
                return;
            case 1:
                ((LinkedBlockingDeque) this.target).clear();
                return;
            case 2:
                ((CameraWrapper) ((FovAdjustable) this.target)).update();
                return;
            case 3:
                TweenComponent.update((TweenComponent) this.target);
                return;
            case 4:
                FurnitureAnimator.tick((FurnitureAnimator) this.target);
                return;
            case 5: {
                final PoiSelectionController controller = (PoiSelectionController) this.target;
                final BehaviorSubject states = PoiSelectionController.activeSubject;
                // Nothing happens unless the controller is active and no captured pose is shown;
                // then the info panel follows the camera every frame.
                if (controller.active && !app.support.AppHelpers.capturedPoseShown) {
                    final CameraController cameraController = controller.cameraController;
                    final FovAdjustable camera = cameraController.cameraHolder;
                    controller.infoPanel.update(camera);
                    final CameraManipulator manipulator = cameraController.manipulator;
                    // Counts as not moving when there is no trackball manipulator.
                    final boolean cameraMoving = manipulator.getTrackballManipulator() != null
                            && manipulator.getTrackballManipulator().isCameraMoving();
                    final EventDispatcher dispatcher = ComponentSession.dispatcher;
                    // && binds tighter than ||, so the block runs in dimension mode with no
                    // captured pose, or in a debug build while the camera moves.
                    if (ComponentState.get().toolState.getMode() == ToolMode.DIMENSION && !app.support.AppHelpers.capturedPoseShown
                            || BuildFlags.isDebugBuild && cameraMoving) {
                        final boolean debugBuild = BuildFlags.isDebugBuild;
                        final FurnitureAnimator animator = controller.animator;
                        // All work inside needs a debug build, so in a release build dimension
                        // mode reaches here and does nothing more.
                        if (debugBuild) {
                            // Every tenth frame, shrinks the points of interest hidden from the camera.
                            if (animator.frameCount == 0) {
                                final Timeline timeline = Timeline.createParallel();
                                final InnerArrayIterator iterator = animator.animated.iterator();
                                while (iterator.hasNext()) {
                                    final PoiObject poi = (PoiObject) iterator.next();
                                    // Focused points are tweened back to 1.0 over 0.5 instead of
                                    // being tested for visibility.
                                    if (poi.visibility == PoiVisibility.POI_FOCUS) {
                                        final Tween tween = Tween.to(poi, 0, 0.5f);
                                        tween.target(1.0f);
                                        timeline.push(tween);
                                        continue;
                                    }
                                    // The ray starts at the camera and points at the POI: its
                                    // world position minus the camera position, normalised.
                                    final Vector32 cameraPos = ((CameraWrapper) cameraController.cameraHolder).getPosition();
                                    final Vector32 poiDirection = poi.getWorldPosition().copy();
                                    poiDirection.sub(cameraPos.x, cameraPos.y, cameraPos.z);
                                    poiDirection.normalize();
                                    final PickRay intersector = animator.intersector;
                                    intersector.origin.set(cameraPos);
                                    final Vector32 direction = intersector.direction;
                                    direction.set(poiDirection.x, poiDirection.y, poiDirection.z);
                                    direction.normalize();
                                    final Vector32 worldPosition = poi.getWorldPosition();
                                    // A point counts as visible when its camera distance less a
                                    // 10-unit margin is shorter than where the ray hits its root
                                    // POI, and its scale is positive. Distance 50 with a hit at 45
                                    // gives 40 < 45, so scale 1; distance 60 gives 50 < 45, false,
                                    // so it shrinks to 0.001.
                                    if (intersector.origin.distance(worldPosition) - 10.0f < poi.getRootPoi().intersect(intersector).distance
                                            && poi.scale > 0.0f) {
                                        poi.setScale2(1.0f);
                                        continue;
                                    }
                                    poi.setScale2(0.001f);
                                }
                                // Starts even when no tween was pushed, for example when no point
                                // is focused.
                                timeline.start(animator.tweenManager);
                            }
                            // Counting 0 to 9 then wrapping means the visibility pass runs on one
                            // frame in ten, the frames where the count is 0.
                            if (++animator.frameCount >= 10) {
                                animator.frameCount = 0;
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                final SelectionController controller = (SelectionController) this.target;
                // With a helper present, the toolbar override is reset and the current selection
                // mode releases that helper; helper ends up null in both branches.
                if (controller.helper != null) {
                    app.support.AppHelpers.updateToolbarOverride(null, null);
                    final SelectionHelper helper = controller.helper;
                    SelectionHelper.current.selectionMode.release(helper);
                }
                controller.helper = null;
                return;
            }
            case 7:
                ((FloorGrid) this.target).updateGrid();
                return;
            case 8:
                ComponentSession.dispose((ComponentSession) this.target);
                return;
            default:
                // Any code above 8 lands here, so the target must then be a ComponentUpdateSystem.
                ComponentUpdateSystem.tick((ComponentUpdateSystem) this.target);
                return;
        }
    }
}
