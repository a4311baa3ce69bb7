/*
 * Turns a one-pointer drag into a zoom speed when the manipulator uses modes and ZOOM is selected.
 * It shares the ZOOM_FINGER motion type, and so the claim, with the pinch listener.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.trackball;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;

import app.gesture.PanGesture;

import app.geometry.Vec2;

public class TrackballZoomListener extends TrackballInteractionListener<PanGesture> {
  private static final float ZOOM_TOUCH_FACTOR = 5.0f;

  public TrackballZoomListener(TrackballManipulator manipulator) {
    super(TrackballManipulator.CameraMotionType.ZOOM_FINGER, manipulator);
    PanGesture.dispatcher.addListener(this);
  }

  @Override
  public void dispose() {
    PanGesture.dispatcher.removeListener(this);
  }

  @Override
  public boolean isInteractionPossible(PanGesture gesture) {
    return manipulator.isUsingModes()
      && manipulator.getMotionMode() == TrackballManipulator.CameraMotionMode.ZOOM;
  }

  @Override
  public void onInteraction(PanGesture gesture) {
    Vec2 velocity = gesture.velocity;
    // The speed is the velocity's length, negative when y is positive: velocity (3, 4) gives -5,
    // then -25 times the zoom sensitivity.
    float zoomFactor =
      (float) Math.sqrt(velocity.lengthSquared()) * (velocity.y > 0 ? -1 : 1);

    manipulator.setZoomSpeed(
      zoomFactor * ZOOM_TOUCH_FACTOR * TrackballManipulator.effectiveSensibility.zoomFactor);
  }
}
