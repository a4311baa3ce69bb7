/*
 * Drives a camera as an orbit around a movable center. Gesture listeners and a scroll observer set
 * per-frame speeds: spherical ones for rotation and zoom, and a planar one for pan. update()
 * applies and decays these speeds each frame, and forceCameraVectors turns the resulting spherical
 * offset and center into the camera's position, direction and up after collision, distance and
 * ground clamps. old_position caches the camera's offset from the center, and every set() with a
 * position refreshes it. A CameraAnimator adds automatic turning and animated moves, and
 * InnerAnimator hooks make the manipulator invalid while an animation runs. The static sensibility
 * factors and the onCameraMovement dispatcher are shared by all instances.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip;

import com.badlogic.gdx.Gdx;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.animator.InnerAnimator;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.trackball.TrackballInteractionListener;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.trackball.TrackballPanListener;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.trackball.TrackballPhiRotationListener;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.trackball.TrackballScaleListener;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.trackball.TrackballThetaRotationListener;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.trackball.TrackballZoomListener;

import app.scene.animation.PoiSet;
import app.render.CameraWrapper;
import collection.Duration;
import collection.InnerArray;
import collection.InnerArrayIterator;
import coords.SphericalCoords;
import app.events.EventDispatcher;
import app.events.UpdateListener;
import app.exceptions.ContextException;
import input.ScrollEvent;
import input.TouchEvents;
import app.geometry.Vector32;
import camera.FovAdjustable;
import tasks.Task2;
import app.scene3.CompositeObj;

/**
 * Orbits a FovAdjustable around a trackball center in spherical coordinates; speeds set by the
 * listeners decay every update() and are applied through forceCameraVectors.
 */
public class TrackballManipulator {
  /**
   * Camera position relative to the center, in spherical coordinates; update() adds the frame's
   * speeds to it, and set() rewrites it whenever a position is given.
   */
  protected final SphericalCoords old_position = new SphericalCoords();
  /**
   * Scroll timeout state: ScrollObserver marks it expired with a fresh stamp, and
   * forceCameraVectors clears it once the stamp is older than millis.
   */
  protected final Duration isScrolling = new Duration(0.5);
  /**
   * The five gesture listeners created in the constructor; setMovementState and dispose walk this
   * array.
   */
  private final InnerArray listeners = new InnerArray();
  /**
   * Per-frame deltas for theta, phi and radius; update() consumes them and then decays them, so
   * motion eases out.
   */
  private final SphericalCoords cameraSphericalSpeed = new SphericalCoords();
  /**
   * Pan speed in screen axes: x moves the center along the camera's side vector, y along its up
   * vector.
   */
  private final Vector32 trackballCenterSpeed = new Vector32();
  /**
   * Set by each scroll, and stays true until forceCameraVectors sees the scroll timeout pass and
   * dispatches ZOOM.
   */
  protected boolean hasScrolled = false;
  protected final FovAdjustable camera;
  protected final SceneScaleHandler sceneScaleHandler;
  private final UpdateListener scrollObserver =
      new ScrollObserver(
          this);
  /**
   * Any touch down or up arms a single onCameraMovement dispatch in setCurrentCameraMotion.
   */
  private final UpdateListener touchObserver = event -> this.throwSignal = true;
  /**
   * Between the begin and end animation hooks isValid is false, which blocks scroll zoom and the
   * non-animated path of restoreDefault.
   */
  private final Task2 beginAnimationHook = () -> this.isValid = false;
  private final Task2 endAnimationHook = () -> this.onAnimationStop();
  public boolean isValid;
  protected Vector32 center;
  private boolean useModes;
  private CameraMotionMode motionMode;
  private boolean isScrollEnabled;
  private boolean blocked;
  private boolean pause;
  private boolean throwSignal;
  private CameraMotionMode currentCameraMotion;
  private final CameraAnimator cameraAnimator;
  /**
   * Negative until setTurningAroundTime is called; passed as is to CameraAnimator.turnAroundScene
   * on every update.
   */
  private float turnAroundSceneTime;

  public TrackballManipulator(
      FovAdjustable camera,
      SceneScaleHandler sceneScaleHandler,
      PoiSet pois,
      Sensibility sensibility) {
    this.camera = camera;
    this.sceneScaleHandler = sceneScaleHandler;
    Vector32 startingPos = ((CameraWrapper) camera).getPosition();
    this.old_position.set(startingPos.x, startingPos.y, startingPos.z);
    // The default center is copied because this.center is later overwritten in place by
    // forceCameraVectors.
    Vector32 sceneCenter = sceneScaleHandler.getCenterDefault().copy();
    // old_position is relative to the center (see its field), so it is set again with the center
    // taken off.
    this.old_position.set(
        startingPos.x - sceneCenter.x, startingPos.y - sceneCenter.y, startingPos.z - sceneCenter.z);
    this.center = sceneCenter;
    this.motionMode = CameraMotionMode.ROTATION;
    this.forceCameraVectors(this.old_position, sceneCenter);
    this.isValid = true;
    this.cameraAnimator = new CameraAnimator(this, pois);
    this.turnAroundSceneTime = -1.0F;
    // The effective factors are static, so constructing a manipulator recomputes them for every
    // instance.
    setConstantSensibility(sensibility);

    final TrackballInteractionListener scaleMoveListener =
        new TrackballScaleListener(
                this);
    final TrackballInteractionListener panMoveListener =
        new TrackballPanListener(
                this);
    final TrackballInteractionListener rotationThetaListener =
        new TrackballThetaRotationListener(
                this);
    final TrackballInteractionListener rotationPhiListener =
        new TrackballPhiRotationListener(
                this);
    final TrackballInteractionListener zoomMoveListener =
        new TrackballZoomListener(
                this);

    this.listeners.add(scaleMoveListener);
    this.listeners.add(panMoveListener);
    this.listeners.add(rotationThetaListener);
    this.listeners.add(rotationPhiListener);
    this.listeners.add(zoomMoveListener);

    // These static event sources keep the observers until dispose removes them; a manipulator that
    // is never disposed keeps receiving events.
    TouchEvents.scroll.addListener(this.scrollObserver);
    TouchEvents.touchDown.addListener(this.touchObserver);
    TouchEvents.touchUp.addListener(this.touchObserver);

    InnerAnimator.onBeginAnimation.register(this.beginAnimationHook);
    InnerAnimator.onEndAnimation.register(this.endAnimationHook);
  }

  private void onAnimationStop() {
    this.isValid = true;
    this.cameraAnimator.stopCameraRotation();
  }

  /**
   * Each effective factor is the default factor times the level, e.g. a default zoom of 0.2 with
   * HIGH gives 0.4. Defaults start at 0, so setDefaultSensibility has to run before this call for
   * the factors to be non-zero.
   */
  public static void setConstantSensibility(Sensibility sensibility) {
    effectiveSensibility.panFactor = defaultSensibility.panFactor * sensibility.factor;
    effectiveSensibility.zoomFactor = defaultSensibility.zoomFactor * sensibility.factor;
    effectiveSensibility.rotationFactor = defaultSensibility.rotationFactor * sensibility.factor;
  }

  /**
   * Only changes the defaults; the effective factors follow after the next setConstantSensibility
   * call.
   */
  public static void setDefaultSensibility(float rotation, float pan, float zoom) {
    defaultSensibility.panFactor = pan;
    defaultSensibility.zoomFactor = zoom;
    defaultSensibility.rotationFactor = rotation;
  }

  /**
   * Unhooks the scroll observer, and the touch and animator hooks the constructor has
   * registered.
   */
  public void dispose() {
    if (this.cameraAnimator != null) {
      this.cameraAnimator.dispose();
    }

    // Each interaction listener is disposed as well.
    InnerArrayIterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      ((TrackballInteractionListener) iterator.next()).dispose();
    }

    TouchEvents.scroll.removeListener(this.scrollObserver);
    TouchEvents.touchDown.removeListener(this.touchObserver);
    TouchEvents.touchUp.removeListener(this.touchObserver);
    InnerAnimator.onBeginAnimation.items.remove(this.beginAnimationHook);
    InnerAnimator.onEndAnimation.items.remove(this.endAnimationHook);
  }

  public void forceCameraVectors(SphericalCoords spherical, Vector32 center) {
    // While a captured pose is shown, the camera is left untouched and no scroll-end event is
    // sent.
    if (app.support.AppHelpers.capturedPoseShown) {
      return;
    }

    // Signal the end of a scroll zoom once the scroll state has timed out.
    {
      // While a scroll is still inside its timeout, expired stays true and nothing is sent; the
      // first call after the timeout sends ZOOM once and clears hasScrolled.
      if (this.hasScrolled) {
        Duration isScrolling = this.isScrolling;
        if (isScrolling.expired
            && ((System.currentTimeMillis() - isScrolling.stamp) > isScrolling.millis)) {
          isScrolling.expired = false;
        }

        if (!isScrolling.expired) {
          this.hasScrolled = false;
          onCameraMovement.dispatch(CameraMotionMode.ZOOM);
        }
      }
    }

    // Test camera collisions / min distance.
    if (this.sceneScaleHandler.getCameraCollisionEnabled()) {
      // Collision is tested in world space: the offset becomes an absolute position, any non-zero
      // push from the handler is added, and the result is converted back to an offset from the
      // center.
      Vector32 camPos = spherical.toCartesian();
      camPos.add(center);

      Vector32 collisionResult = this.sceneScaleHandler.testCameraCollision(camPos);
      if (!collisionResult.isZero()) {
        camPos.add(collisionResult.x, collisionResult.y, collisionResult.z);
        camPos.sub(center);
        spherical.set(camPos.x, camPos.y, camPos.z);
      }

      // In this branch the radius magnitude is kept at least 1, e.g. 0.4 becomes 1 and -0.3
      // becomes -1; without collision testing, the minimum is the handler's center distance
      // instead.
      if (Math.abs(spherical.radius) < 1.0F) {
        spherical.radius = spherical.radius < 0.0F ? -1.0F : 1.0F;
      }
    } else if (spherical.radius < this.sceneScaleHandler.getCenterDistanceMin()) {
      spherical.radius = this.sceneScaleHandler.getCenterDistanceMin();
    }

    // Return if we are rotating too fast.
    if (Math.abs(this.old_position.theta - spherical.theta) > 2.9845130209103035) {
      this.old_position.theta = spherical.theta;
      this.old_position.phi = spherical.phi;
      this.old_position.radius = spherical.radius;

      return;
    }

    // Return if the position and center barely changed.
    {
      SphericalCoords old_position = this.old_position;
      // All four must hold to skip: angle changes under 0.1 degree, a radius change under 0.1 and
      // a center within 0.1. old_position is left as it was, so a sub-threshold step is dropped
      // rather than accumulated.
      if ((Double.compare(
                  Math.toDegrees(Math.abs(old_position.theta - spherical.theta)), (double) 0.1F)
              < 0)
          && (Double.compare(
                  Math.toDegrees(Math.abs(old_position.phi - spherical.phi)), (double) 0.1F)
              < 0)
          && (Double.compare(
                  Math.abs(old_position.radius - spherical.radius), (double) 0.1F)
              < 0)
          && this.center.epsilonEquals(center, 0.1F)) {
        return;
      }
    }

    // Prevent the cam from going under the scene ground.
    {
      double maxAngle;
      // The radius is clamped to the handler's maximum before the ground angle is derived from it.
      spherical.radius =
          Math.min(spherical.radius, this.sceneScaleHandler.getCenterDistanceMax());
      {
        // Example with groundHeightLimit 5: center.y 15 and radius 20 give 0.5, acos gives about
        // 1.047, so phi may reach about 2.094. A center.y of 5 gives 0 and caps phi at pi/2. A
        // ratio above 1 lets phi go up to about pi.
        float sinValue =
            Math.abs(center.y - groundHeightLimit) / spherical.radius;

        if (Math.abs(sinValue) > 1.0F) {
          maxAngle = 0.001F;
        } else {
          maxAngle = Math.acos(sinValue);
        }
      }

      {
        double maxAngleBounds = 3.141592653589793 - maxAngle;
        // phi is also kept at least 0.001.
        spherical.phi = Math.max(Math.min(spherical.phi, maxAngleBounds), (double) 0.001F);
      }
    }

    // A NaN center is rejected before this.center is overwritten.
    if (center.isNaN()) {
      throw new NanCenterException();
    }

    // Set the view vectors from the current manipulator position.
    this.center.set(center);
    // The position is the spherical offset in Cartesian form plus the new center; this.center was
    // updated in place, so any holder of that vector sees the change.
    Vector32 pos = spherical.toCartesian();
    pos.add(this.center);

    // Compute the correct up vector.
    Vector32 dir = this.center.copy();
    // dir points from the camera to the center. right = UP x dir and up = dir x right, both
    // normalized, so up is perpendicular to the view and leans toward world UP.
    dir.sub(pos);
    Vector32 up = dir.copy();

    Vector32 vectorRight = Vector32.UP.copy();
    vectorRight.cross(dir);
    vectorRight.normalize();

    up.cross(vectorRight);
    up.normalize();

    // set() also recomputes old_position from pos against the new center, so the clamped values
    // become the next frame's starting point.
    this.set(pos, dir, up);
  }

  /** Copies the camera position, direction and up into the given vectors. */
  public void get(Vector32 position, Vector32 dir, Vector32 up) {
    CameraWrapper cameraWrapper = (CameraWrapper) this.camera;
    Vector32 camPosition = cameraWrapper.getPosition();
    position.set(camPosition);

    Vector32 camDirection = cameraWrapper.getDirection();
    dir.set(camDirection);

    Vector32 camUp = cameraWrapper.getUp();
    up.set(camUp);
  }

  public FovAdjustable getCamera() {
    return this.camera;
  }

  /** Internal center of the trackball for zoom/rotation operations. */
  public Vector32 getCenter() {
    return this.center;
  }

  /** Returns the center of the focused bounding box. */
  public Vector32 getSceneCenter() {
    return this.sceneScaleHandler.getFocusBbox().getCenter();
  }

  public boolean isCameraMoving() {
    SphericalCoords speed = this.cameraSphericalSpeed;

    // The camera counts as moving if any rotation or zoom speed magnitude is at least 1e-4, the
    // pan speed length exceeds 0.001, or the animator is running; the decay in update() eventually
    // takes the speeds below these thresholds.
    return !(Math.abs(speed.theta) < 9.999999747378752E-5D) /* 1.0E-4f */
        || !(Math.abs(speed.phi) < 9.999999747378752E-5D) /* 1.0E-4f */
        || !(Math.abs(speed.radius) < 1.0E-4F) || this.trackballCenterSpeed.length() > 0.001D
        || this.cameraAnimator.isRunnning();
  }

  public void rectifyUp(Vector32 newUp) {
    // Keeps the camera position (null). Sets the direction to center minus newUp, and the up to
    // that direction crossed with the unit side vector UP x direction.
    Vector32 pos = this.center.copy();
    Vector32 dist = newUp.copy();
    pos.sub(dist);
    Vector32 dir = pos.copy();
    Vector32 tmp = Vector32.UP.copy();
    tmp.cross(pos.copy());
    tmp.normalize();
    Vector32 side = tmp.copy();
    side.normalize();
    dir.cross(side);
    this.set(null, pos, dir);
  }

  public void restablishCameraData(CameraDataSnapshot camData) {
    // A null snapshot leaves the camera unchanged.
    if (camData == null) {
      return;
    }

    // The center is restored first, so set() computes old_position against the restored center.
    this.setCenter(camData.getCamCenter());
    this.set(camData.getCamPos(), camData.getCamDir(), camData.getCamUp());
  }

  /**
   * Restores the default camera position, animated when requested and the focused bounding box
   * is not empty.
   */
  public void restoreDefault(boolean useAnimation) {
    // An empty focus box falls back to the direct path even when animation is requested.
    if (useAnimation && sceneScaleHandler.getFocusBbox().isValid()) {
      this.cameraAnimator.runRestoreOriginalPositionAnimation();
      this.cameraAnimator.stopCameraRotation();
    } else {
      // Skipped while isValid is false, that is, between the animator's begin and end hooks.
      if (this.isValid) {
        // Set a matching camPos + up vectors.
        this.sceneScaleHandler.update();
        Vector32 pos = this.sceneScaleHandler.getCameraEndPosition();
        Vector32 dir = this.sceneScaleHandler.getCenterDefault().copy();
        dir.sub(this.sceneScaleHandler.getCameraEndPosition());
        Vector32 up = this.sceneScaleHandler.getUpEndPosition();
        // setCenter runs before set, so old_position is taken relative to the new default center.
        this.setCenter(this.sceneScaleHandler.getCenterDefault().copy());
        this.set(pos, dir, up);
      }
    }
  }

  public void runFocusFurniture(CompositeObj composite) {
    this.cameraAnimator.runFocusFurniture(composite);
  }

  /**
   * Manipulate the camera Position, direction and up given three {@link Vector32}s.
   */
  public void set(Vector32 pos, Vector32 dir, Vector32 up) {
    // Each non-null vector is checked for NaN before it is applied, and a null one leaves that
    // camera property as it is. A NaN throws after any earlier properties in this method were
    // already applied.
    if (pos != null) {
      if (pos.isNaN()) {
        throw new CameraNaNValueException("The camera position is set to NaN");
      }

      ((CameraWrapper) this.camera).setPosition(pos);
    }

    if (dir != null) {
      if (dir.isNaN()) {
        throw new CameraNaNValueException("The camera direction is set to NaN");
      }

      ((CameraWrapper) this.camera).camera.direction.set(dir.x, dir.y, dir.z);
      // A camera direction is a unit vector (the shaders and CameraAccessor's distance read it so).
      ((CameraWrapper) this.camera).camera.direction.nor();
    }

    if (up != null) {
      if (up.isNaN()) {
        throw new CameraNaNValueException("The camera up is set to NaN");
      }

      ((CameraWrapper) this.camera).setUp(up);
    }

    // old_position follows only a new position and uses the current center, so setCenter has to
    // come first when both change.
    if (pos != null) {
      this.old_position.set(pos.x - this.center.x, pos.y - this.center.y, pos.z - this.center.z);
    }
  }

  public void setCenter(Vector32 center) {
    // Stores the given instance, not a copy, and forceCameraVectors later overwrites it in place,
    // which is why callers here pass copies.
    if (center.isNaN()) {
      throw new NanCenterException();
    }

    this.center = center;
  }

  public void setCurrentCameraMotion(CameraMotionMode camMotion) {
    this.currentCameraMotion = camMotion;

    // Sends at most one event per armed touch; with no touch since the last send, only the current
    // motion is stored.
    if ((camMotion != null) && this.throwSignal) {
      onCameraMovement.dispatch(camMotion);
      this.throwSignal = false;
    }
  }

  public void setMovementState(CameraMotionType type, boolean enabled) {
    InnerArrayIterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      TrackballInteractionListener element = (TrackballInteractionListener) iterator.next();
      // Every listener whose managed type matches is toggled; ZOOM_SCROLL also gates
      // ScrollObserver through isScrollEnabled.
      if (element.getManagedType() == type) {
        element.setEnabled(enabled);
      }
    }

    if (type == CameraMotionType.ZOOM_SCROLL) {
      this.isScrollEnabled = enabled;
    }
  }

  public void setPanSpeed(float speedX, float speedY) {
    this.trackballCenterSpeed.set(speedX, speedY, 0);
    // Setting a speed stops the animator's automatic rotation.
    this.cameraAnimator.stopCameraRotation();
  }

  public void setPhiRotationSpeed(double delta) {
    // Infinite deltas are ignored, and the previous speed is kept.
    if (Double.isInfinite(delta)) {
      return;
    }

    this.cameraSphericalSpeed.phi = delta;
    this.cameraAnimator.stopCameraRotation();
  }

  public void setSpeedTurnAround(float speed) {
    this.cameraAnimator.setSpeedTurnAround(speed);
  }

  public void setThetaRotationSpeed(double delta) {
    if (Double.isInfinite(delta)) {
      return;
    }

    this.cameraSphericalSpeed.theta = delta;
    this.cameraAnimator.stopCameraRotation();
  }

  public void setZoomSpeed(float speed) {
    this.cameraSphericalSpeed.radius = speed;
    this.cameraAnimator.stopCameraRotation();
  }

  public void update() {
    // While paused or blocked, no speed is applied or decayed and the animator is not advanced.
    if (this.pause || this.blocked) return;

    // Compute the old vectors.
    Vector32 dir = ((CameraWrapper) this.camera).getDirection();
    dir.normalize();

    Vector32 up = ((CameraWrapper) this.camera).getUp();
    // sideRef = up x dir, the camera's side axis used for panning.
    Vector32 sideRef = up.copy();
    sideRef.cross(dir.copy());
    sideRef.normalize();

    // Apply the speed changes to the current position.
    SphericalCoords target = new SphericalCoords();

    SphericalCoords cameraPreviousSpeed = this.cameraSphericalSpeed;
    // The current speeds become this frame's step before they decay.
    target.theta = cameraPreviousSpeed.theta;
    target.phi = cameraPreviousSpeed.phi;
    target.radius = cameraPreviousSpeed.radius;

    // Scale the speed.
    this.cameraSphericalSpeed.theta = (cameraPreviousSpeed.theta * 0.800000011920929D);
    this.cameraSphericalSpeed.phi = (cameraPreviousSpeed.phi * 0.800000011920929D);
    this.cameraSphericalSpeed.radius = (cameraPreviousSpeed.radius * 0.7F);

    // Compute the center's moves.
    Vector32 centerDelta = new Vector32();

    // Center step = unit up times pan y plus unit side times pan x.
    Vector32 up2 = up.copy();
    up2.normalize();
    up2.scale(this.trackballCenterSpeed.y);
    centerDelta.add(up2);

    Vector32 up3 = sideRef.copy();
    up3.normalize();
    up3.scale(this.trackballCenterSpeed.x);
    centerDelta.add(up3);
    this.trackballCenterSpeed.scale(0.9F);

    // Turn around the scene.
    this.cameraAnimator.turnAroundScene(
        target, this.turnAroundSceneTime, this.isValid, this.old_position);
    app.support.AppHelpers.currentDevice();
    this.cameraAnimator.update(Gdx.graphics.getDeltaTime());

    // Compute endPosition and cameraCenter.
    SphericalCoords old_position = this.old_position;
    // The step is added to old_position to give the absolute target offset, and the center step is
    // added to the current center to give the new center.
    target.theta += old_position.theta;
    target.phi += old_position.phi;
    target.radius += old_position.radius;

    centerDelta.add(this.center);

    // Set the new camera position
    this.forceCameraVectors(target, centerDelta);
  }

  public CameraAnimator getCameraAnimator() {
    return this.cameraAnimator;
  }

  public CameraMotionMode getCurrentCameraMotion() {
    return this.currentCameraMotion;
  }

  public CameraMotionMode getMotionMode() {
    return this.motionMode;
  }

  public boolean isEnabled() {
    // False during an animation or while blocked.
    return this.isValid && !this.blocked;
  }

  public boolean isUsingModes() {
    return this.useModes;
  }

  public void setBlocked(boolean blocked) {
    this.blocked = blocked;
  }

  public void setMotionMode(CameraMotionMode motionMode) {
    this.motionMode = motionMode;
  }

  public void setTurningAroundTime(float value) {
    this.turnAroundSceneTime = value;
  }

  public void setUseModes(boolean useModes) {
    this.useModes = useModes;
  }

  /**
   * World height used by the ground clamp in forceCameraVectors; it is static, so all manipulators
   * share it.
   */
  public static float groundHeightLimit =
      5;
  public static final CameraMotionSensibility effectiveSensibility =
      new CameraMotionSensibility();
  /**
   * Receives a CameraMotionMode: the motion after a touch, or ZOOM when a scroll times out.
   */
  public static final EventDispatcher onCameraMovement = EventDispatcher.newRegisteredDispatcher();

  private static final float MIN_PHI_ANGLE = 0.001F;
  private static final CameraMotionSensibility defaultSensibility =
      new CameraMotionSensibility();

  public enum CameraMotionMode {
    ROTATION,
    PAN,
    ZOOM;
  }

  public enum CameraMotionType {
    /**
     * Input kinds mapped to their mode; setMovementState toggles listeners by this type.
     */
    ROTATION_PHI(CameraMotionMode.ROTATION),
    ROTATION_THETA(CameraMotionMode.ROTATION),
    PAN(CameraMotionMode.PAN),
    ZOOM_FINGER(CameraMotionMode.ZOOM),
    ZOOM_SCROLL(CameraMotionMode.ZOOM);

    public final CameraMotionMode mode;

    CameraMotionType(CameraMotionMode motionMode) {
      this.mode = motionMode;
    }
  }

  /**
   * Multipliers that setConstantSensibility applies to the default factors.
   */
  public enum Sensibility {
    LOW(1),
    MEDIUM(1.5F),
    HIGH(2);

    final float factor;

    Sensibility(float factor) {
      this.factor = factor;
    }
  }

  /**
   * Pan, rotation and zoom multipliers; each is zero until set.
   */
  public static class CameraMotionSensibility {
    float panFactor;
    public float rotationFactor;
    public float zoomFactor;
  }


  /**
   * Turns each scroll event into a zoom speed for the parent and starts the scroll timeout.
   */
  public static class ScrollObserver implements UpdateListener {
    private static final float RADIUS_PERCENT = 0.05F;
    private final TrackballManipulator parent;

    public ScrollObserver(TrackballManipulator trackballManipulator) {
      this.parent = trackballManipulator;
    }

    @Override
    public void onUpdate(Object event) {
      onUpdate((ScrollEvent) event);
    }

    public void onUpdate(ScrollEvent event) {
      // Ignored during an animation or when scroll zoom is disabled; with modes on, scrolling
      // zooms only in ZOOM mode.
      if (!this.parent.isValid || !this.parent.isScrollEnabled) {
        return;
      }

      boolean needToSet = !this.parent.useModes || (this.parent.motionMode == CameraMotionMode.ZOOM);
      if (!needToSet) return;

      float distToCenter =
          this.parent
              .getCenter()
              .distance(((CameraWrapper) this.parent.getCamera()).getPosition());
      // Example with zoomFactor 1 and the center 10 away: a positive amount gives dy -0.05 and a
      // zoom speed of 10*0.05/0.95 ≈ 0.526, moving out. A negative amount gives dy 0.05 and about
      // -0.476, moving in. An amount of 0 gives speed 0.
      float dy =
          -(Math.signum(event.amount) * 0.05F) * effectiveSensibility.zoomFactor;

      this.parent.setZoomSpeed(distToCenter * -dy / (dy + 1.0F));

      Duration duration = this.parent.isScrolling;
      {
        TrackballManipulator par = this.parent;
        // Refreshes the timeout, so forceCameraVectors sends ZOOM only once scrolling has stopped
        // for the full duration.
        duration.expired = true;
        duration.stamp = System.currentTimeMillis();
        par.hasScrolled = true;
        par.cameraAnimator.stopCameraRotation();
      }
    }
  }

  // Exceptions =============================================================
  public static class ManipulatorException extends ContextException {

    public ManipulatorException(String errorMessage) {
      super(TrackballManipulator.class, errorMessage);
    }
  }

  /**
   * Thrown by set() for a NaN position, direction or up.
   */
  public static class CameraNaNValueException extends ManipulatorException {

    public CameraNaNValueException(String errorMessage) {
      super(errorMessage);
    }
  }

  /**
   * Thrown by setCenter and forceCameraVectors for a NaN center.
   */
  public static final class NanCenterException extends ManipulatorException {

    public NanCenterException() {
      super("Setting the trackball center to Nan");
    }
  }
}
