/*
 * Connects an AR session to the scene camera and to object placement. The constructor stores its
 * ids, context and viewport, then registers tasks and an update dispatcher bound to this instance
 * on the shared channels from EventChannels. newRequest builds asset descriptors from the static
 * classNamePrefix. addObject hands plane changes, with the registered PlacedObjectSet, to the
 * session's plane handler. updateCamera2 copies a pose into the camera of the static
 * sceneController and sets its field of view from the engine. The static fields are shared by
 * every instance, so sceneController and a non-null session must be set before the camera or
 * placement methods run.
 */
package app.ar.scene;

import app.decode.DecodeSource;
import app.descriptors.ProviderDescriptor;
import imaging.Watermark;
import app.exceptions.ContextException;
import app.placement.PlacedObjectSet;
import app.placement.TrackingController;
import app.render.CameraWrapper;
import app.render.FovCamera;
import app.scene3.UpdateDispatcher;
import app.stats.UpdateCall;

import assets.AssetDependency;

import augmented.reality.ArCoreManager;
import augmented.reality.DetectedPlane;

import camera.CameraController;

import com.badlogic.gdx.Gdx;

import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.util.ArrayList;

import app.geometry.Quaternion2;

import platform.Orientation;

import tracking.ArEngine;
import tracking.ArListener;
import tracking.ArSession;
import tracking.ChangeType;
import tracking.PendingTask;

import app.geometry.Vector32;

import camera.FovAdjustable;

public final class ArSceneController implements EventChannels, ArListener {

  /**
   * Static, so each construction overwrites it with the newest controller's scene id.
   */
  public static int sceneId;

  public static String classNamePrefix = "";

  public static CameraController sceneController;

  public static int instanceCount;

  /**
   * Appended to by addListener.
   */
  public final ArrayList<PendingTask> listeners;

  public final int id;

  public final boolean trackingEnabled;

  public final Watermark gdxContext;

  public final DecodeSource viewport;

  public ArSession cameraConfig;

  public TrackingController session;

  public boolean started;

  public int mode;

  public boolean enabled;

  /**
   * Set to true at the end of every updateCamera2 call that does not throw.
   */
  public boolean cameraUpdated;

  public boolean pendingRefresh;

  /**
   * The tracked plane the view finder follows, kept here until the scene's tracking controller
   * exists.
   */
  public String viewFinderAnchorId;

  public ArSceneController(
      final int contextId,
      final int sceneId,
      final Watermark gdxContext,
      final DecodeSource viewport,
      final boolean useTracking) {

    this.listeners = new ArrayList<>();
    this.enabled = true;
    this.mode = 1;
    ArSceneController.sceneId = sceneId;
    this.gdxContext = gdxContext;
    this.id = contextId;
    this.viewport = viewport;
    this.trackingEnabled = useTracking;
    this.pendingRefresh = false;

    // Each task gets this controller and its own code, so one task class serves the five builder
    // channels; sceneEvents is a dispatcher and takes its listener through addListener instead.
    cameraEvents.register(new ArSceneTask(this, 0));
    sceneEvents.addListener(new UpdateDispatcher(this, 6));
    updateEvents.register(new ArSceneTask(this, 1));

    selectionEvents.register(new ArSceneTask(this, 2));
    lifecycleEvents.register(new ArSceneTask(this, 3));
    resetEvents.register(new ArSceneTask(this, 4));
  }

  /**
   * Prefixes the path with the static classNamePrefix, so changing that prefix changes every later
   * request.
   */
  public static ProviderDescriptor newRequest(final String path) {
    return new ProviderDescriptor(
        classNamePrefix.concat(path), null, AssetDependency.class, true);
  }

  public final void addListener(final PendingTask listener) {
    listeners.add(listener);
  }

  /**
   * Looks up the PlacedObjectSet on every call. The session must already be assigned, because its
   * state machine is dereferenced directly.
   */
  public final void addObject(
      final DetectedPlane anchor, final ChangeType type) {
    final PlacedObjectSet placedObjects;

    placedObjects =
        (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
    session.stateMachine.planeHandler.onObjectChanged(anchor, type, placedObjects);
  }

  public final void updateCamera2(
      final float posX,
      final float posY,
      final float posZ,
      final float upX,
      final float upY,
      final float upZ,
      final float dirX,
      final float dirY,
      final float dirZ) {

    final FovAdjustable cameraHolder;

    cameraHolder = sceneController.cameraHolder;
    Quaternion2 rotation;

    rotation = new Quaternion2();

    final ArCoreManager arEngine;
    float scale;
    int screenRotation;

    // The cast runs before the switch, so cameraConfig must be an ArCoreManager for either branch;
    // any other session type throws ClassCastException here.
    arEngine = ((ArCoreManager) cameraConfig);

    // Device height, used below as the screen extent when the field of view is derived.
    scale = app.support.AppHelpers.currentDevice().getHeight();
    // The engine is fixed here, so only the ARCore group of cases runs.
    switch (ArEngine.ARCORE_ENGINE) {
      default:
        throw new ContextException(ArSceneController.class,
            "ERROR: updateCamera() AR mode not implemented");

      case VUFORIA_ENGINE:
      case METAIO_ENGINE:
      case WIKITUDE_ENGINE:
        CameraWrapper camera;
        float rotAngle;
        float currentPivotDistance;
        float currentFocusDistance;
        float currentImageDistance;
        float currentScale;

        camera = ((CameraWrapper) cameraHolder);

        camera.camera.position.set(posX, posY, posZ);
        camera.camera.direction.set(dirX, dirY, dirZ);
        camera.setUp(upX, upY, upZ);

        sceneController.tempPosition.set(0.0F, 0.0F, 0.0F);
        sceneController.tempPosition.normalize();
        sceneController.tempPosition.scale(-1.0F);

        // Turns the pose a quarter turn (-90 degrees) about the x axis. xAxis is a shared static,
        // so it is reset to (1, 0, 0) before use.
        rotAngle = (float) Math.toRadians(-90);
        Quaternion2.xAxis.set(1, 0, 0);

        rotation.setFromAxis(Quaternion2.xAxis, (float) rotAngle);

        Vector32 pos = camera.getPosition();
        pos.rotate(rotation);
        Vector32 dir = camera.getDirection();
        dir.rotate(rotation);
        dir.normalize();
        Vector32 up = camera.getUp();
        up.rotate(rotation);
        up.normalize();

        camera.setPosition(pos);
        camera.camera.direction.set(dir.x, dir.y, dir.z);
        camera.setUp(up);

        sceneController.tempPosition.rotate(rotation);

        app.support.AppHelpers.currentDevice();
        screenRotation = Gdx.input.getRotation();

        float halfHeight;

        Orientation orientation =
                app.support.AppHelpers.currentDevice().getOrientation();
        // Portrait at 0 or 180 degrees, or landscape at 90 or 270, takes half of imageWidth; any
        // other combination takes half of imageHeight.
        if (orientation == Orientation.Portrait
                && (screenRotation == 0 || screenRotation == 180)
            || orientation == Orientation.Landscape
                && (screenRotation == 90
                    || screenRotation == 270)) {
          halfHeight = arEngine.imageWidth / 2.0F;
        } else {
          halfHeight = arEngine.imageHeight / 2.0F;
        }

        currentPivotDistance = halfHeight;
        // Half the screen height times tan(fov/2) gives an image distance; dividing by half the
        // camera image size and taking 2·atan of the ratio gives the new angle. Example: fov 60,
        // height 1920 and halfHeight 640 give tan 30° ≈ 0.577, then 960 × 0.577 ≈ 554, then 554 /
        // 640 ≈ 0.866, then 2 × atan(0.866) ≈ 81.8 degrees.
        currentFocusDistance = (float) Math.tan(
                Math.toRadians(
                    (float) arEngine.fieldOfView) / 2.0D);
        currentImageDistance = scale / 2.0F * currentFocusDistance;
        currentScale = currentImageDistance / currentPivotDistance;

        float fov = (float) Math.toDegrees(
                (float) Math.atan(currentScale) * 2.0F);

        ((FovCamera) cameraHolder).setFieldOfView(fov);
        camera.update();

        break;

      // Copies the pose unchanged and uses the engine's field of view directly, with no scaling
      // for the screen.
      case ARCORE_ENGINE:
      case ARKIT_ENGINE:
      case BRIDGE_ENGINE:

        camera = ((CameraWrapper) cameraHolder);

        camera.camera.position.set(posX, posY, posZ);
        camera.camera.direction.set(dirX, dirY, dirZ);
        camera.setUp(upX, upY, upZ);

        ((FovCamera) cameraHolder).setFieldOfView(
            (float) arEngine.fieldOfView);
        camera.update();

        break;
    }

    // Reached only after a branch completes, because the default branch throws. Marks the camera
    // as updated, then ticks the AR update counter.
    this.cameraUpdated = true;

    UpdateCall.CALL_AR_UPDATE.tick();
  }
}
