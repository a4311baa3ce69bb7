/*
 * Common gesture handling for trackball camera listeners, where the manipulator's current camera
 * motion acts as a single claim held by one motion type at a time. Gesture updates arrive in
 * onUpdate. It claims the motion when the subclass says the gesture fits, forwards movement to
 * onInteraction only while this type holds the claim, and releases it on END. Subclasses register
 * with a gesture dispatcher and supply the fit check and the response.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.trackball;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;

import app.events.UpdateListener;

import app.gesture.TouchGesture;

public abstract class TrackballInteractionListener<Detector extends TouchGesture>
  implements UpdateListener<Detector> {
  private boolean isEnabled = true;
  final TrackballManipulator manipulator;

  private final TrackballManipulator.CameraMotionType movementType;

  public TrackballInteractionListener(
    TrackballManipulator.CameraMotionType movementType, TrackballManipulator manipulator) {
    this.movementType = movementType;
    this.manipulator = manipulator;
  }

  public void setEnabled(boolean enabled) {
    isEnabled = enabled;
    // Disabling mid-gesture drops this type's claim so another listener can take over; on a
    // manipulator whose isValid is false the claim is left alone.
    if (!isEnabled
      && manipulator.isValid
      && manipulator.getCurrentCameraMotion() == movementType.mode) {
      manipulator.setCurrentCameraMotion(null);
    }
  }

  public void onUpdate(Detector gesture) {
    if (!manipulator.isEnabled() || !isEnabled) {
      return;
    }
    switch (gesture.state) {
      case BEGIN:
        if (manipulator.getCurrentCameraMotion() == null && isInteractionPossible(gesture)) {
          manipulator.setCurrentCameraMotion(movementType.mode);
        }
        break;

      case MOVEMENT:
        if (isInteractionPossible(gesture)) {
          // A gesture that did not fit at BEGIN can still claim the motion on a later MOVEMENT.
          if (manipulator.getCurrentCameraMotion() == null) {
            manipulator.setCurrentCameraMotion(movementType.mode);
          }
          if (manipulator.getCurrentCameraMotion() == movementType.mode) {
            onInteraction(gesture);
          }
        }
        break;

      case END:
        // Only the holder releases, so an END for another type leaves the active motion untouched.
        if (manipulator.getCurrentCameraMotion() == movementType.mode) {
          manipulator.setCurrentCameraMotion(null);
        }
        break;

      default:
        break;
    }
  }

  public TrackballManipulator.CameraMotionType getManagedType() {
    return movementType;
  }

  public abstract void dispose();

  public abstract void onInteraction(Detector gesture);

  public abstract boolean isInteractionPossible(Detector gesture);
}
