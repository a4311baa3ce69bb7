/*
 * On each pose update, sets the GL viewport and broadcasts the new size on viewportResized. A
 * visible pose first records the full device size in size, then switches to the size from
 * ViewportSizes. A hidden pose restores the recorded size. Dimensions are truncated to whole
 * pixels and raised to at least 1, so a width of 0.4 becomes 1.
 */
package rendering;

import com.badlogic.gdx.Gdx;

import app.ar.scene.ArSceneController;
import app.core2.DeviceInfo2;
import app.events.UpdateListener;

import events.EventBus;

import app.geometry.Vec2;

public final class ViewportUpdater implements UpdateListener {
  public final Vec2 size = new Vec2();
  public final ArSceneController sceneRenderer;

  public ViewportUpdater(ArSceneController arSceneController) {
    this.sceneRenderer = arSceneController;
  }

  @Override
  public void onUpdate(Object obj) {
    boolean visible = ((ScenePose) obj).visible;
    Vec2 size = this.size;
    if (visible) {
      // Remember the full renderer size so it can be restored later
      DeviceInfo2 renderer = app.support.AppHelpers.currentDevice();
      float width = renderer.getWidth();
      float height = renderer.getHeight();
      size.x = width;
      size.y = height;
      Vec2 viewportSize = ViewportSizes.getViewportSize();
      float viewportWidth = (int) viewportSize.x;
      float viewportHeight = (int) viewportSize.y;
      int i = (int) Math.max(viewportWidth, 1.0f);
      int i2 = (int) Math.max(viewportHeight, 1.0f);
      Gdx.gl.glViewport(0, 0, i, i2);
      EventBus.viewportResized.dispatch(new Vec2(i, i2));
      return;
    }
    // If no visible pose has come first, size still holds the value it was created with.
    float savedWidth = (int) size.x;
    float savedHeight = (int) size.y;
    int i3 = (int) Math.max(savedWidth, 1.0f);
    int i4 = (int) Math.max(savedHeight, 1.0f);
    Gdx.gl.glViewport(0, 0, i3, i4);
    EventBus.viewportResized.dispatch(new Vec2(i3, i4));
  }
}
