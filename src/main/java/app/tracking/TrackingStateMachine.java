/*
 * Sets the plane display mode (0, 1 or 2) from the AR tracking state, the detected floor and the
 * placed objects, and publishes each change through shared static subjects. The static forwarders
 * give outside callers access to the private floor and object-set handlers. setEngine decides
 * whether an AR engine is in use, updatePlaneMode picks the mode, and setPlaneMode applies it by
 * showing or hiding the host's view finder. The host is cast to TrackingController wherever it is
 * used, so it must be one.
 */
package app.tracking;

import app.scene.MergedSceneHolder;

import camera.FovAdjustable;
import app.component.ComponentHolder;
import app.decode.DecodeSource;
import app.display.PhysicsMode;
import app.svg2.PoseTracker;
import app.observable.BehaviorSubject;
import app.placement.PlacedObjectSet;
import app.placement.TrackingController;
import app.pointcloud.PointCloudHolder;
import app.scene2.SceneRenderer;
import app.scene3.CompositeObj;
import app.scene3.ListeningObj;
import app.scene3.ViewFinder;
import app.scenes.LockedScreen;
import ar.ArScene;
import app.ui2.CallbackDispatcher;
import augmented.reality.ArCoreManager;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import tracking.AppMode;
import tracking.ArEngine;
import tracking.ArSession;
import tracking.PointCloudMode;
import tracking.TrackingState2;

/**
 * Follows the AR tracking state and the ground floor, and switches the plane display mode and the
 * point cloud accordingly.
 */
public final class TrackingStateMachine {

  /**
   * Shared by every instance: each constructor pushes it back to PT_CLOUD_DISABLE, and stop pushes
   * PT_CLOUD_ENABLE when an AR engine is in use.
   */
  public static final BehaviorSubject cloudDisableState = new BehaviorSubject(PointCloudMode.PT_CLOUD_DISABLE, true);

  /**
   * Carries the current plane mode; setPlaneMode emits it on every real change.
   */
  public static final BehaviorSubject cloudModeState = new BehaviorSubject(Short.valueOf((short) 1), true);

  public static final AppMode defaultPlaneType = AppMode.NONE;

  public final PlaneHandlerSwitch planeHandler;
  public boolean usesArEngine;
  /**
   * Mode 0 shows the view finder, and isArFollowing and isReady need mode 2; it starts at 1,
   * matching cloudModeState.
   */
  public short planeMode;
  public boolean started;
  public ArEngine engineType;
  public final TrackingListener host;
  public TrackingState2 trackingState;
  public PoseTracker arSession;
  /**
   * Set only by refreshSession when no AR engine is in use and a forced refresh is asked for.
   */
  public boolean awaitingTracking;
  public TrackingState2 lastTrackingState;
  /**
   * Kept while a null floor arrives; it is dropped only when the placed-object set becomes empty.
   */
  public CompositeObj groundPlane;

  public TrackingStateMachine(TrackingListener trackingListener) {
    this.planeHandler = new PlaneHandlerSwitch();
    new MergedSceneHolder(12, 0);
    this.planeMode = 1;
    this.started = false;
    this.host = trackingListener;
    // Both subjects are static, so these emits reset whatever an earlier instance left in them.
    cloudDisableState.emit(PointCloudMode.PT_CLOUD_DISABLE);
    TrackingStateMachine.cloudModeState.emit((short) 1);
    PlacedObjectSet objectSet = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
    planeHandler.setPlaneType(defaultPlaneType, objectSet);
    PlacedObjectSet.roomRemovedEvent.addListener(
        new UpdateDispatcher(this, objectSet, 0));
    PlacedObjectSet.roomAddedEvent.addListener(
        new app.scene3.UpdateDispatcher(this, 8));
  }

  public static void forwardFloor(
      final TrackingStateMachine controller, final CompositeObj placedObject) {
    controller.onFloorUpdate(placedObject);
  }

  public static void forwardTracking(
      final TrackingStateMachine controller,
      final PlacedObjectSet objectsPlacedEngine,
      final CompositeObj placedObject) {
    controller.onTrackingUpdate(objectsPlacedEngine, placedObject);
  }

  public static TrackingState2 setTrackingStateStatic(
      final TrackingStateMachine state, TrackingState2 arg1) {
    state.trackingState = arg1;
    return arg1;
  }

  /**
   * While any object is still placed nothing changes; once the set is empty the floor is dropped
   * and the session refreshed without force.
   */
  private void onTrackingUpdate(
      final PlacedObjectSet objectsPlacedEngine, final CompositeObj placedObject) {
    if (objectsPlacedEngine.hasItems()) {
      return;
    }
    groundPlane = null;
    refreshSession(objectsPlacedEngine, false);
  }

  /**
   * The plane handler hears of every floor change, null included, but only a non-null floor
   * replaces groundPlane and reselects the mode.
   */
  private void onFloorUpdate(final CompositeObj placedObject) {
    planeHandler.onFloorChanged(placedObject);
    if (placedObject != null) {
      groundPlane = placedObject;
      updatePlaneMode(false);
    }
  }

  public final boolean isTracking() {
    return trackingState == TrackingState2.TRACKING;
  }

  /** AR following: an AR engine tracks the camera in full plane mode (a pose capture needs it). */
  public final boolean isArFollowing() {
    return usesArEngine && isTracking() && planeMode == 2;
  }

  /**
   * The session is cast to ArCoreManager. Because engine.equals(engine) is true, any non-null
   * session sets usesArEngine and records ARCORE_ENGINE; null leaves engineType as it was.
   */
  public final void setEngine(final ArSession value) {
    if (value != null) {
      arSession = ((ArCoreManager) value).stateHolder;
      final ArEngine engine = ArEngine.ARCORE_ENGINE;
      final boolean b =
          engine.equals(engine)
              || engine.equals(ArEngine.ARKIT_ENGINE)
              || engine.equals(ArEngine.BRIDGE_ENGINE);
      usesArEngine = b;
      engineType = engine;
    } else {
      arSession = null;
      usesArEngine = false;
    }
  }

  public final void refreshSession(final Iterable objects, final boolean forceRefresh) {
    planeHandler.applyToRenderables(objects);
    // The branch depends on the current screen: on the AR screen the mode is reselected, or the
    // awaitingTracking flag is set; on the locked screen the host's overlay is redrawn.
    if (ComponentHolder.getInstance().component.getPriority() == ArScene.screenId) {
      if (this.usesArEngine) {
        if (forceRefresh) {
          this.lastTrackingState = null;
        }
        this.updatePlaneMode(false);
      } else if (forceRefresh) {
        this.awaitingTracking = true;
      }
    } else if (ComponentHolder.getInstance().component.getPriority() == LockedScreen.screenId) {
      ((TrackingController) this.host).overlay.refresh();
    }
  }

  /**
   * The same mode returns early without emitting. The view finder changes only when entering or
   * leaving mode 0; a move from 1 to 2 just emits 2.
   */
  public final void setPlaneMode(final short mode) {
    if (planeMode == mode) {
      return;
    }
    final boolean wasViewFinderMode = planeMode == 0;
    planeMode = mode;
    final boolean viewFinderMode = planeMode == 0;
    if (wasViewFinderMode != viewFinderMode) {
      final TrackingController host = (TrackingController) this.host;
      // The view finder is built once, on the first entry to mode 0, without physics, and is
      // reused afterwards.
      if (host.viewFinder == null) {
        if (viewFinderMode) {
          final FovAdjustable fovAdjustable = host.engine.cameraHolder;
          final DecodeSource sceneSettings = host.sceneSettings;
          host.viewFinder = new ViewFinder(sceneSettings, fovAdjustable);
          host.viewFinder.setPhysicMode(PhysicsMode.NO_PHYSIC);
          host.viewFinder.setPhysicalSupport(false);
        }
      }
      if (viewFinderMode) {
        host.viewFinder.show();
        final ListeningObj session = host.viewFinder;
        final TrackingStateMachine stateMachine = host.stateMachine;
        final CallbackDispatcher callbackDispatcher = new CallbackDispatcher(stateMachine, 18);
        // An existing listener is kept, so repeated entries never replace it.
        if (session.listener == null)
          session.listener = callbackDispatcher;
        session.active = true;
      } else if (host.viewFinder != null) {
        host.viewFinder.hide();
        // Hidden, it no longer places the furniture on each tap.
        host.viewFinder.active = false;
      }
    }
    cloudModeState.emit(planeMode);
  }

  public final boolean isReady() {
    // Before the start the state is always ready. After it, tracking is needed, and with an AR
    // engine mode 2 and a ground plane are needed too.
    return !started
        || isTracking() && (!usesArEngine || planeMode == 2 && groundPlane != null);
  }

  /**
   * With an AR engine, the point cloud's engines are removed and the cloud is re-enabled before
   * the mode and the host are updated.
   */
  public final void stop() {
    if (this.usesArEngine) {
      final PointCloudHolder pointCloudHolder = SceneRenderer.getInstance().camera;
      if (pointCloudHolder.component != null) {
        ComponentManager.removeAllEngines(pointCloudHolder.component);
        pointCloudHolder.component = null;
      }
      cloudDisableState.emit(PointCloudMode.PT_CLOUD_ENABLE);
    }
    this.updatePlaneMode(false);
    this.updateHost();
  }

  public final void updateHost() {
    if (this.isReady()) {
      PlacedObjectSet.showAllObjects(ComponentHolder.getInstance().component.getPriority());
    } else {
      ((TrackingController) this.host).hideAllRooms();
    }
  }

  public final void updatePlaneMode(final boolean force) {
    // Example: tracking with an AR engine, a floor that is not flooring, mode 1 and force false
    // give keepFullMode false, so the mode becomes 0. From mode 2 it stays 2 if objects are
    // placed, otherwise it becomes 1.
    if (!this.started) {return;}
    final CompositeObj floor = this.groundPlane;
    // A flooring floor forces full mode whatever the tracking state.
    final boolean isFlooring = floor != null && floor.settings.isFlooring;
    if (isFlooring) {
      this.setPlaneMode((short) 2);
      return;
    }
    final boolean keepFullMode = force || this.planeMode == 2;
    // Without an AR engine the view finder is shown only while tracking is still initializing.
    if (floor != null && (this.usesArEngine ? this.isTracking() && !keepFullMode : this.trackingState == TrackingState2.INITIALIZING)) {
      this.setPlaneMode((short) 0);
    } else {
      final PlacedObjectSet objectSet = (PlacedObjectSet)
              ComponentManager.findEngine(PlacedObjectSet.typeId);
      if (keepFullMode && objectSet.hasItems() && this.isTracking()) {
        this.setPlaneMode((short) 2);
      } else {
        this.setPlaneMode((short) 1);
      }
    }
  }
}
