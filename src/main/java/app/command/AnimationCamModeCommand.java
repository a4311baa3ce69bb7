/*
 * Sets the camera animator's animation mode to camMode, but only while the active component's
 * priority equals the viewer scene's id. In any other scene run does nothing, and rollback never
 * does anything.
 */
package app.command;

import app.commands.Command;
import app.component.ComponentHolder;
import app.placement.TrackingController;
import scene.ViewerScene;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraAnimator;

public final class AnimationCamModeCommand extends Command {
    public CameraAnimator.AnimationCamMode camMode;

    @Override
    public void run(TrackingController trackingController) {
        CameraAnimator.AnimationCamMode animationCamMode = this.camMode;
        // getClass() here only makes a null trackingController throw before any state changes.
        trackingController.getClass();
        if (ComponentHolder.getInstance().component.getPriority() == ViewerScene.sceneId) {
            trackingController.cameraManipulator.getTrackballManipulator().getCameraAnimator().setAnimationCamMode(animationCamMode);
        }
    }

    @Override
    public void rollback(TrackingController trackingController) {
    }
}
