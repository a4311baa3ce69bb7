/*
 * A render-loop handler whose update, render and position hooks do nothing; its work happens in
 * setup and teardown. The constructor takes the tracking controller's camera manipulator,
 * recomputes its FOV and enables it. It then resets the default viewpoint, passing whether a
 * ComponentHolder instance exists, copies the animation camera mode onto the trackball's animator,
 * and issues a pick with a new Ticket. unregister disables the manipulator and releases the held
 * playback state before the base teardown. getPriority returns the registered scene id, and
 * isReady follows ManipulatorSettings.multiFurniture.
 */
package scene;

import app.scene.MergedSceneHolder;

import app.component.ComponentHolder;
import app.component.ComponentSession;
import app.display.PickListener;
import app.lifecycle.RenderLoopHandler;
import app.placement.ManipulatorSettings;
import app.placement.TrackingController;
import app.scene.SceneFactory;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator;

import app.geometry.Vec2;

import scene2.SceneListener;

public final class ViewerScene extends RenderLoopHandler {
  public static final int sceneId = ComponentSession.register(new SceneFactory(8));
  public final MergedSceneHolder playbackState = new MergedSceneHolder(15, 0);
  public final CameraManipulator cameraManipulator;

  @Override
  public final void onUpdate() {
  }

  @Override
  public final void onRender() {
  }

  @Override
  public final void setPosition(Vec2 v) {
  }

  @Override
  public final int getPriority() {
    return sceneId;
  }

  @Override
  public final SceneListener createScene() {
    return this.playbackState;
  }

  public ViewerScene(TrackingController trackingController) {
    this.cameraManipulator = trackingController.cameraManipulator;
    this.cameraManipulator.recomputeFOV();
    this.cameraManipulator.enable();
    this.cameraManipulator.resetDefaultViewPoint(ComponentHolder.instance != null);
    this.cameraManipulator.getTrackballManipulator().getCameraAnimator().setAnimationCamMode(trackingController.cameraManipulator.getAnimationCamMode());
    PickListener.picker.pick(new Referencer.Ticket(false));
  }

  @Override
  public final void unregister() {
    this.cameraManipulator.disable();
    this.playbackState.releaseHeld();
    super.unregister();
  }

  @Override
  public final boolean isReady() {
    return ManipulatorSettings.multiFurniture;
  }
}
