package rendering;

import app.core2.DeviceInfo2;

import app.geometry.Vec2;

/**
 * Holds an optional fixed viewport size.
 */
public abstract class ViewportSizes {
  public static final Vec2 defaultSize = new Vec2();
  /** Where the viewport starts in the screen, in pixels (SetOffset sets it). */
  public static final Vec2 offset = new Vec2();

  public static Vec2 getViewportSize() {
    DeviceInfo2 renderer = app.support.AppHelpers.currentDevice();
    Vec2 v = defaultSize;
    // A zero defaultSize means unset, so the current renderer size is used instead.
    if (!v.isZero()) {
      return v;
    }
    return new Vec2((float) renderer.getWidth(), (float) renderer.getHeight());
  }
}
