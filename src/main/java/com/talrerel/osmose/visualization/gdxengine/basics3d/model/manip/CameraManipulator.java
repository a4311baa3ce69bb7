/*
 * Drives a field-of-view camera through a trackball manipulator that is built by enable or
 * setConfigurationManager and torn down by disable or a reset event. Construction registers frame,
 * reset, renderer, scroll and touch-down handlers, and each frame's begin-update ticks the
 * trackball only while enabled. The turn-around values and the PoiSet are kept here so a rebuilt
 * trackball gets them back. Screenshot poses move the camera and save its earlier state, which
 * goes back to the trackball once the pose is hidden.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip;

import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import camera.FovAdjustable;
import app.render.CameraWrapper;
import app.render.FovCamera;

import app.scene3.CompositeObj;

import app.scene.animation.PoiSet;

import app.observable.PublishSubject;

import app.placement.ManipulatorSettings;

import frustum.Frustum;

import input.TouchEvent;
import input.TouchEvents;

import app.ar.scene.EventChannels;
import events.FrameEvent;
import input.ScrollEvent;

import app.geometry.Vector32;

import rendering.ScenePose;
import rendering.SceneRenderer;

public class CameraManipulator {

  /**
   * Static, so every instance shares it; it receives TRUE from the scroll and touch notifications
   * only while enabled.
   */
  public static final PublishSubject manipulationObservable = new PublishSubject();

  private static final float DEFAULT_SCREEN_RATIO = 16f / 9f;
  private static final float ANIMATION_DEFAULT_DURATION = 4f;

  private float turningAroundTime = -1f;
  private float timeFor1Turn = 3f;

  protected TrackballManipulator trackballManipulator;
  protected final FovAdjustable camera;
  private boolean isEnabled;
  private PoiSet interactionManager;
  protected SceneScaleHandler sceneScaleHandler;
  private CameraDataSnapshot cameraDataSnapshot;
  public static int distance_user_cam_factor = 2;

  public CameraManipulator(final FovAdjustable camera) {
    this.camera = camera;
    isEnabled = false;
    ((SceneRenderer) ComponentManager.getEngine(SceneRenderer.componentId))
        .addListener(new CameraManipulatorListener(this, 0));
    FrameEvent.BEGIN_UPDATE.register(this::updateTrackball);
    EventChannels.resetEvents.register(this::disposeTrackball);

    TouchEvents.scroll.addListener(new CameraManipulatorListener(this, 1));
    TouchEvents.touchDown.addListener(new CameraManipulatorListener(this, 2));
  }

  void updateTrackball() {
    if (isEnabled && trackballManipulator != null) {
      trackballManipulator.update();
    }
  }

  /**
   * Clearing interactionManager as well means a later enable builds its trackball with a null
   * PoiSet unless setConfigurationManager supplies one.
   */
  void disposeTrackball() {
    if (trackballManipulator != null) {
      trackballManipulator.dispose();
      trackballManipulator = null;
    }
    interactionManager = null;
  }

  void notifyManipulationChanged(final ScrollEvent event) {
    if (isEnabled) {
      manipulationObservable.emitNext(Boolean.TRUE);
    }
  }

  void notifyManipulationStarted(final TouchEvent event) {
    if (isEnabled) {
      manipulationObservable.emitNext(Boolean.TRUE);
    }
  }

  /**
   * While the pose is hidden, the saved snapshot goes back to the trackball. That snapshot is null
   * until DEFAULT or CUSTOM stores one, and it is null again after CURRENT or a null pose. While
   * visible, DEFAULT and CUSTOM move the camera and keep its earlier state, and CURRENT leaves the
   * camera in place.
   */
  void onScreenshotUpdate(ScenePose screenshot) {
    if (!screenshot.visible)
      restablishCameraData(cameraDataSnapshot);
    else
      switch (screenshot.mode) {
        case DEFAULT :
          cameraDataSnapshot = placeCameraToDefault();
          break;
        case CURRENT :
          cameraDataSnapshot = null;
          break;
        case CUSTOM :
          cameraDataSnapshot = placeCameraTo(screenshot.pose);
          break;
        default :
          break;
      }
  }

  /**
   * Needs both a trackball and sceneScaleHandler. The snapshot is taken before the move. The
   * distance is the fit distance along the end pose's direction, whatever pose is given, times
   * pose.scaleDistScene2Cam: 2000 at the default 1.5 gives 3000.
   */
  private CameraDataSnapshot placeCameraTo(SceneScaleHandler.InnerPoseCamera pose) {
    CameraDataSnapshot snapshot = null;
    if (pose != null) {
      final Vector32 trackballCenterBefore = trackballManipulator.getCenter();
      snapshot = new CameraDataSnapshot(camera, trackballCenterBefore);
      Frustum bb = sceneScaleHandler.getFocusBbox(pose);
      float camDist = sceneScaleHandler.closestDistanceToSee(bb) * pose.scaleDistScene2Cam;

      Vector32 center = sceneScaleHandler.getCenter(pose);

      // Roll about X comes before yaw about Y. Rotations do not commute, so swapping them would
      // aim the camera elsewhere.
      Vector32 offset = Vector32.UNIT_Z.copy();
      offset.rotate(Vector32.UNIT_X, pose.rollAngle);
      offset.rotate(Vector32.UNIT_Y, pose.yawAngle);
      Vector32 position = (Vector32) offset.scale(camDist);
      position.add(center);
      ((CameraWrapper) camera).setPosition(position);

      // Look from the new position towards the focus center.
      Vector32 direction = center.copy();
      // Direction is the center minus the new position, left unnormalized; up is then reset to
      // world Y, and update applies both.
      Vector32 currentPosition = ((CameraWrapper) camera).getPosition();
      direction.sub(currentPosition.x, currentPosition.y, currentPosition.z);
      ((CameraWrapper) camera).camera.direction.set(direction.x, direction.y, direction.z);
      ((CameraWrapper) camera).setUp(Vector32.UNIT_Y);
      ((CameraWrapper) camera).update();
    }
    return snapshot;
  }

  private CameraDataSnapshot placeCameraToDefault() {
    return placeCameraTo(sceneScaleHandler.getCamPoseEnd());
  }

  private void restablishCameraData(CameraDataSnapshot cameraDataSnapshot) {
    if (trackballManipulator != null) {
      trackballManipulator.restablishCameraData(cameraDataSnapshot);
    }
  }

  /**
   * Keeps interactionManager and the turn-around values, so a later enable rebuilds an equivalent
   * trackball.
   */
  public void disable() {
    isEnabled = false;
    if (trackballManipulator != null) {
      trackballManipulator.dispose();
      trackballManipulator = null;
    }
  }

  public void enable() {
    isEnabled = true;
    if (trackballManipulator == null) {
      setTrackballManip(interactionManager);
      trackballManipulator.setTurningAroundTime(turningAroundTime);
      trackballManipulator.setSpeedTurnAround(timeFor1Turn);
    }
  }

  public CameraAnimator.AnimationCamMode getAnimationCamMode() {
    return trackballManipulator != null ? trackballManipulator.getCameraAnimator().getAnimationCamMode() :
        CameraAnimator.AnimationCamMode.NONE;
  }

  public FovAdjustable getCamera() {
    return camera;
  }

  public void recomputeFOV() {
    // Set Camera's FOV.
    if (camera != null) {
      final double fov = computeFOV(app.support.AppHelpers.currentDevice().getWidth(), app.support.AppHelpers.currentDevice().getHeight());
      ((FovCamera) camera).setFieldOfView((float) fov);
    }
  }

  /**
   * Width is raised to at least height times 16/9, so every screen narrower than that gets the
   * same angle. With factor 2, 1920x1080 gives 2*atan(1080/3840), about 31.4 degrees. 1080x1920 is
   * widened to 3413.3 and gives the same angle, and wider screens get less.
   */
  public static double computeFOV(float width, float height) {
    float width1 = Math.max(width, height * DEFAULT_SCREEN_RATIO);
    return 2 * Math.toDegrees(Math.atan(height / (distance_user_cam_factor * width1)));
  }

  public void resetDefaultViewPoint(boolean andAnimate) {
    if (isEnabled && trackballManipulator != null) {
      trackballManipulator.restoreDefault(andAnimate);
    }
  }

  public void runFocusFurniture(CompositeObj target) {
    trackballManipulator.runFocusFurniture(target);
  }

  /**
   * Duration is 0 when randomiseLocation is true, otherwise 4.
   */
  public void runStartAnimation(boolean randomiseLocation) {
    if (isEnabled && trackballManipulator.getCameraAnimator() != null) {
      trackballManipulator.getCameraAnimator().runStartAnimation(randomiseLocation ? 0f : ANIMATION_DEFAULT_DURATION);
    }
  }

  public void setBlocked(final boolean blocked) {
    if (trackballManipulator != null) {
      trackballManipulator.setBlocked(blocked);
    }
  }

  /**
   * Rebuilds the trackball even while disabled, disposing the old one first.
   */
  public void setConfigurationManager(final PoiSet interactionManager) {
    this.interactionManager = interactionManager;
    if (trackballManipulator != null) {
      trackballManipulator.dispose();
    }
    setTrackballManip(interactionManager);
    trackballManipulator.setTurningAroundTime(turningAroundTime);
    trackballManipulator.setSpeedTurnAround(timeFor1Turn);
  }

  // Setters.

  public void setTrackballManip(final PoiSet interactionManager) {
    // Does not dispose the previous trackball, so callers must do that first; the sensitivity
    // setting is read at this moment.
    this.trackballManipulator =
        new TrackballManipulator(camera, sceneScaleHandler, interactionManager, ManipulatorSettings.sensibility);
  }

  public void setTurnAroundParam(float turningAroundTime, float timeFor1Turn) {
    this.turningAroundTime = turningAroundTime;
    this.timeFor1Turn = timeFor1Turn;
    if (trackballManipulator != null) {
      trackballManipulator.setSpeedTurnAround(timeFor1Turn);
      trackballManipulator.setTurningAroundTime(turningAroundTime);
    }
  }

  public TrackballManipulator getTrackballManipulator() {
    return trackballManipulator;
  }

  /**
   * Each trackball is given this handler when it is built, and pose placement reads it, so set it
   * before either.
   */
  public void setSceneScaleHandler(SceneScaleHandler sceneScaleHandler) {
    this.sceneScaleHandler = sceneScaleHandler;
  }
}
