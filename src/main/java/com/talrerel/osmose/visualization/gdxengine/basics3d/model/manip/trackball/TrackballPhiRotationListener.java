/*
 * Turns a drag into a speed for the phi angle of the trackball camera. It fits a single left-mouse
 * pointer, or any pointer when the manipulator uses modes and ROTATION is selected. The current
 * and previous gesture points are each projected onto an arcball. The change in their angle from
 * the y axis, times the rotation sensitivity, becomes the phi speed.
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

public class TrackballPhiRotationListener extends TrackballInteractionListener<PanGesture> {

  public TrackballPhiRotationListener(TrackballManipulator manipulator) {
    super(TrackballManipulator.CameraMotionType.ROTATION_PHI, manipulator);
    PanGesture.dispatcher.addListener(this);
  }

  /**
   * Maps a screen point to [-1, 1] per axis, lifts it to z = sqrt(2 - x² - y²) clamped at zero,
   * and normalises it: the screen centre gives (0, 0, 1), and the far corner gives about (0.71,
   * 0.71, 0).
   */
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
    Vec2 oldPos = gesture.origin.position.copy();
    // The point before this move: the centroid less its change (the gesture's velocity).
    oldPos.sub(gesture.velocity);
    Vector32 v3 = getArcballVector(velocity, info2);
    Vector32 oldV3 = getArcballVector(oldPos, info2);

    // acos of the y component is each point's angle from the y axis, in radians.
    double yFactor = Math.acos(v3.y) - Math.acos(oldV3.y);

    yFactor *= TrackballManipulator.effectiveSensibility.rotationFactor;
    manipulator.setPhiRotationSpeed(yFactor);
  }
}
