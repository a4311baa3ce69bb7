/*
 * Turns pan gestures into a camera pan speed on the trackball manipulator. The gesture fits for
 * two pointers or a right mouse drag, or for any pointer when the manipulator uses modes and PAN
 * is selected. Its pixel velocity is mapped onto the near plane's size, then scaled by the
 * camera's distance to the scene centre.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.trackball;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;

import camera.FovAdjustable;

import app.render.FovCamera;

import input.Pointer;

import app.gesture.PanGesture;

import app.geometry.Vec2;

import app.geometry.Vector32;

public class TrackballPanListener extends TrackballInteractionListener<PanGesture> {
  /**
   * Both are 1, so they leave each axis's sign unchanged.
   */
  private static final int INVERT_MOUSE_PAN_X_AXIS = 1;
  private static final int INVERT_MOUSE_PAN_Y_AXIS = 1;

  public TrackballPanListener(TrackballManipulator manipulator) {
    super(TrackballManipulator.CameraMotionType.PAN, manipulator);
    PanGesture.dispatcher.addListener(this);
  }

  @Override
  public void dispose() {
    PanGesture.dispatcher.removeListener(this);
  }

  @Override
  public boolean isInteractionPossible(PanGesture gesture) {
    final int pointerCount = gesture.pointerCount();
    final Pointer lastPointer = gesture.lastEvent;
    final boolean mousePan =
      pointerCount == 2 || pointerCount == 1 && lastPointer == Pointer.RIGHT_MOUSE_BUTTON;
    final boolean modifierPan =
      manipulator.getMotionMode() == TrackballManipulator.CameraMotionMode.PAN && pointerCount >= 1;
    return manipulator.isUsingModes() ? modifierPan : mousePan;
  }

  @Override
  public void onInteraction(PanGesture gesture) {
    FovAdjustable camera = (FovAdjustable) manipulator.getCamera();
    Vec2 v2 = gesture.velocity;
    FovCamera wrapper = (FovCamera) camera;

    // Height of the near plane, 2 * near * tan(fov / 2): with fov 90 degrees and near 1 it is 2,
    // and an 800x400 viewport then makes maxWidth 4.
    float maxHeight =
      (float)
        (Math.tan(Math.toRadians(((PerspectiveCamera) wrapper.camera).fieldOfView) * 0.5)
          * wrapper.camera.near
          * 2);
    float maxWidth = maxHeight * (wrapper.camera.viewportWidth / wrapper.camera.viewportHeight);

    // Pixel velocity as a fraction of the viewport times the near-plane size: 80 px on an 800 px
    // wide viewport gives 0.1 * 4 = 0.4.
    float xFactor =
      (INVERT_MOUSE_PAN_X_AXIS * v2.x / wrapper.camera.viewportWidth) * maxWidth;
    float yFactor =
      (INVERT_MOUSE_PAN_Y_AXIS * v2.y / wrapper.camera.viewportHeight) * maxHeight;

    // depth used to scale the pan to world units
    Vector32 sceneCenter = manipulator.getSceneCenter().copy();
    Vector32 cameraPos = wrapper.getPosition();
    sceneCenter.set(cameraPos.x, cameraPos.y, cameraPos.z);
    // Taking the scene centre off then measures that distance from the scene centre instead.
    sceneCenter.sub(manipulator.getSceneCenter());
    float sceneDepthAtTarget = sceneCenter.length();

    // convert spatial camera-space motion to object-space motion at the approximate target depth
    xFactor = xFactor * sceneDepthAtTarget / wrapper.camera.near;
    yFactor = yFactor * sceneDepthAtTarget / wrapper.camera.near;

    manipulator.setPanSpeed(xFactor * 1f, yFactor * 1f);
  }
}
