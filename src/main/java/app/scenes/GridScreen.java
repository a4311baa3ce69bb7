/*
 * Render-loop screen that keeps a grid plane visible while it is registered. Construction builds
 * the GridPlane from the tracking controller's scale handler, adds it to the room collector, shows
 * it and sets its two poses from the camera. unregister reverses each of those steps before
 * calling the base unregister. The update, render and position hooks do nothing, and isReady
 * always returns false.
 */
package app.scenes;

import app.component.ComponentSession;
import app.gesture.PanGesture;
import app.lifecycle.RenderLoopHandler;
import app.placement.TrackingController;
import app.render.CameraWrapper;
import app.scene.SceneFactory;
import app.geometry.Vec2;
import app.geometry.Vector32;
import handlers.DefaultSceneListener;
import scene2.SceneListener;

/**
 * Shows the grid plane while this screen is active.
 */
public final class GridScreen extends RenderLoopHandler {
  public static final int screenId =
      ComponentSession.register(
          new SceneFactory(
              7));

  public final DefaultSceneListener pool;
  public final GridPlane grid;
  public final TrackingController viewCallback;

  public GridScreen(final TrackingController viewCallback) {
    super();
    pool = new DefaultSceneListener(2);
    grid = new GridPlane(viewCallback.sceneScaleHandler);
    viewCallback.roomCollector.add(grid);
    this.viewCallback = viewCallback;

    grid.visible = true;
    grid.node.show();

    final Vector32 m = ((CameraWrapper) grid.camera).getDirection();
    // The camera direction is flattened onto the ground plane before normalizing, so startPose is
    // a horizontal unit vector; for example, (0,-1,-1) becomes (0,0,-1).
    m.y = 0;
    m.normalize();
    grid.startPose = m.copy();
    // endPose is the cross product of that flattened direction with a copy of UP, which is a
    // horizontal vector perpendicular to startPose.
    m.cross(Vector32.UP.copy());
    grid.endPose = m.copy();
  }

  @Override
  public final boolean isReady() {
    return false;
  }

  @Override
  public final SceneListener createScene() {
    return pool;
  }

  @Override
  public final int getPriority() {
    return screenId;
  }

  @Override
  public final void setPosition(final Vec2 scaledPan) {}

  @Override
  public final void onUpdate() {}

  @Override
  public final void onRender() {}

  @Override
  public final void unregister() {
    final GridPlane analyzer = grid;
    analyzer.visible = false;
    analyzer.node.hide();
    analyzer.startPose = null;
    analyzer.endPose = null;
    PanGesture.dispatcher.removeListener(analyzer.panListener);
    viewCallback.roomCollector.remove(analyzer);
    super.unregister();
  }
}
