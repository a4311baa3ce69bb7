/*
 * Turns a drag into a speed for the theta angle of the trackball camera. It fits a single
 * left-mouse pointer, or any pointer when the manipulator uses modes and ROTATION is selected. The
 * current and previous gesture points go onto an arcball. The change in their azimuth around the y
 * axis, times the rotation sensitivity and a sign flip, becomes the theta speed.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.trackball;

import app.support.AppHelpers;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;

import input.Pointer;

import app.gesture.PanGesture;

import app.geometry.Vec2;

import app.geometry.Vector32;

import platform.DeviceInfo;

import platform.DeviceInfo;

public class TrackballThetaRotationListener
  extends TrackballInteractionListener<PanGesture> {
  /**
   * Multiplies the result by -1, so a drag turns theta the opposite way to the azimuth change.
   */
  private static final int INVERT_MOUSE_X_AXIS = -1;

  public TrackballThetaRotationListener(TrackballManipulator manipulator) {
    super(TrackballManipulator.CameraMotionType.ROTATION_THETA, manipulator);
    PanGesture.dispatcher.addListener(this);
  }

  private Vector32 getArcballVector(Vec2 v2, DeviceInfo mode) {
    DeviceInfo info2 = (DeviceInfo) mode;
    Vector32 v3 =
      new Vector32(
        v2.x / info2.getWidth() * 2f - 1f, v2.y / info2.getHeight() * 2f - 1f, 0);
    float x = v3.x;
    float y = v3.y;
    v3.z = (float) Math.sqrt(Math.max(2.0 - (x * x + y * y), 0));
    v3.normalize();
    return v3;
  }

  @Override
  public void dispose() {
    PanGesture.dispatcher.removeListener(this);
  }

  @Override
  public boolean isInteractionPossible(PanGesture gesture) {
    final int pointerCount = gesture.pointerCount();
    final Pointer lastPointer = gesture.lastEvent;
    final boolean mouseRotate =
      pointerCount == 1 && lastPointer == Pointer.LEFT_MOUSE_BUTTON;
    final boolean modifierRotate =
      manipulator.getMotionMode() == TrackballManipulator.CameraMotionMode.ROTATION
        && pointerCount >= 1;

    return manipulator.isUsingModes() ? modifierRotate : mouseRotate;
  }

  @Override
  public void onInteraction(PanGesture gesture) {
    DeviceInfo info2 = AppHelpers.currentDevice();
    Vec2 velocity = gesture.origin.position.copy();
    Vec2 oldPos = velocity.copy();
    // The point before this move: the centroid less its change (the gesture's velocity).
    oldPos.sub(gesture.velocity);
    Vector32 v3 = getArcballVector(velocity, info2);
    Vector32 oldV3 = getArcballVector(oldPos, info2);

    // On the unit arcball, x / sqrt(1 - y²) is the cosine of the point's angle around the y axis
    // in the x-z plane. acos gives 0 to pi, and the sign of z extends that to -pi to pi.
    double xFactor =
      Math.signum(v3.z) * Math.acos(v3.x / Math.sqrt(1 - (v3.y * v3.y)))
        - Math.signum(oldV3.z) * Math.acos(oldV3.x / Math.sqrt(1 - (oldV3.y * oldV3.y)));

    xFactor *=
      TrackballManipulator.effectiveSensibility.rotationFactor * INVERT_MOUSE_X_AXIS;
    manipulator.setThetaRotationSpeed(xFactor);
  }
}
