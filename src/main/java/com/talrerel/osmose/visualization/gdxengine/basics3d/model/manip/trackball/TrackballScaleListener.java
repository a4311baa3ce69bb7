/*
 * Turns a two-finger pinch into a zoom speed for the trackball manipulator, but only when it is
 * not using modes. The change in span is divided by the viewport diagonal and negated. It is then
 * scaled by the camera's distance from the origin, a fixed factor and the zoom sensitivity.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.trackball;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;

import camera.FovAdjustable;

import app.render.CameraWrapper;

import app.gesture.ScaleGesture;

public final class TrackballScaleListener extends TrackballInteractionListener<ScaleGesture> {
  private static final float ZOOM_TOUCH_FACTOR = 5.0f;

  public TrackballScaleListener(TrackballManipulator manipulator) {
    super(TrackballManipulator.CameraMotionType.ZOOM_FINGER, manipulator);
    ScaleGesture.dispatcher.addListener(this);
  }

  @Override
  public void dispose() {
    ScaleGesture.dispatcher.removeListener(this);
  }

  @Override
  public boolean isInteractionPossible(ScaleGesture gesture) {
    return !manipulator.isUsingModes();
  }

  @Override
  public void onInteraction(ScaleGesture gesture) {
    FovAdjustable camera = manipulator.getCamera();

    double cameraDiameter =
      Math.sqrt(
        ((CameraWrapper) camera).camera.viewportWidth
          * ((CameraWrapper) camera).camera.viewportWidth
          + ((CameraWrapper) camera).camera.viewportHeight
            * ((CameraWrapper) camera).camera.viewportHeight);

    // For example, an 800x600 viewport has a 1000 px diagonal, so spreading the fingers by 50 px
    // gives -0.05; at distance 10 that becomes -0.05 * 10 * 5 = -2.5 before sensitivity.
    float zoomFactor =
      (gesture.span - gesture.lastSpan) / (float) cameraDiameter * -1.0f;

    // scaled by the camera's distance to the origin
    float zoomSpeed =
      zoomFactor
        * ((CameraWrapper) camera).getPosition().length()
        * ZOOM_TOUCH_FACTOR
        * TrackballManipulator.effectiveSensibility.zoomFactor;

    manipulator.setZoomSpeed(zoomSpeed);
  }
}
