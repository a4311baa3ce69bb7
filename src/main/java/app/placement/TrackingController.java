/*
 * Drives the AR scene's placed objects from a tracking state machine. The constructor builds the
 * placement and scale helpers on the camera manipulator, gives the tracking session to a state
 * machine whose host is this controller, and registers lifecycle tasks on the camera-event,
 * frame-update and stop channels. prepareFloorCrop marks the machine started and awaiting
 * tracking. updateTrackingState then acts once per change of state, aligning to the marker the
 * first time searching or tracking follows. restartTracking clears both recorded states and the
 * started flag, so updates do nothing until the machine is started again.
 */
package app.placement;

import app.scene.animation.PoiSet;
import camera.CameraController;
import collection.InnerArray;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.SceneScaleHandler;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import app.decode.DecodeSource;
import imaging.Watermark;
import app.display.PickListener;
import app.ar.scene.EventChannels;
import events.FrameEvent;
import app.geometry.Vector32;
import app.scene3.CompositeObj;
import app.scene3.ViewFinder;
import app.poi.ComponentHandle;
import app.poi.PoiComponent;
import app.poi.PoiObject;
import app.pointcloud.PointCloudHolder;
import app.scene2.SceneRenderer;
import app.stats.StatsNotifier;
import app.tracking.TrackingListener;
import app.tracking.TrackingStateMachine;
import tracking.ArEngine;
import tracking.ArSession;
import tracking.PointCloudMode;
import tracking.TrackingState2;

public final class TrackingController implements TrackingListener {
    public final Watermark sceneHolder;
    public final CameraController engine;
    public final CameraManipulator cameraManipulator;
    public final DecodeSource sceneSettings;
    public final RoomPlacementController ticketHandler;
    public final TrackingStateMachine stateMachine;
    public final InnerArray roomCollector;
    /**
     * Task of kind 0, registered on the camera-event channel in the constructor; unlike the kind 1
     * and kind 2 tasks, it is also kept in a field.
     */
    public final SceneLifecycleTask updateListener = new SceneLifecycleTask(this, 0);
    public SceneScaleHandler sceneScaleHandler;
    public PoiSet poiSet;
    public ViewFinder viewFinder;
    public StatsNotifier statsOverlay;
    public String viewFinderAnchorId;
    /**
     * Load state shared with the scene loads; it keeps this controller as its owner.
     */
    public final SceneLoadState loadState = new SceneLoadState(this);
    /** What the AR scene was started with (bit 0x20 of its scene flags: advanced mode). */
    public final Options options = new Options();
    /** How the AR scene draws (partial redraw: only when a redraw was asked for). */
    public final State state = new State();
    /**
     * The photo background of the locked (frozen photo) screen, rebuilt when the planes change while
     * it is shown; null until a background is given.
     */
    public scene2.SceneCameraBase overlay;

    /** The options of the AR scene. */
    public static final class Options {
        public boolean advancedMode;
    }

    /** The drawing state of the AR scene. */
    public static final class State {
        public boolean partialRedraw;
    }

    public TrackingController(
            CameraController engine,
            ArSession trackingEngine,
            Watermark sceneHolder,
            DecodeSource sceneSettings
    ) {
        this.sceneHolder = sceneHolder;
        this.engine = engine;
        this.cameraManipulator = engine.manipulator;
        this.sceneSettings = sceneSettings;
        this.ticketHandler = new RoomPlacementController(cameraManipulator);
        // One expression both stores the new scale handler in the field and hands the same
        // instance to the manipulator.
        cameraManipulator.setSceneScaleHandler(this.sceneScaleHandler = new SceneScaleHandler(engine.cameraHolder));
        this.roomCollector = new InnerArray();

        // The machine's host is this controller: updateTrackingState casts stateMachine.host back
        // to TrackingController to reach its ticketHandler.
        stateMachine = new TrackingStateMachine(this);
        stateMachine.setEngine(trackingEngine);
        EventChannels.cameraEvents.register(updateListener);
        FrameEvent.UPDATE.register(new SceneLifecycleTask(this, 1));
        events.EventBus.onStop.register(new SceneLifecycleTask(this, 2));
    }

    /**
     * An id of -1 matches any object; any other id matches only an equal modelId. For example,
     * matchesId(5, obj) is true only when obj.modelId is 5.
     */
    public static boolean matchesId(long id, final CompositeObj object) {
        return matchesIdOrAny(id, object);
    }

    /**
     * Static route to the private updateTrackingState for callers that hold only the controller.
     */
    public static void runTrackingUpdate(final TrackingController controller) {
        controller.updateTrackingState();
    }

    private static boolean matchesIdOrAny(long id, CompositeObj object) {
        if (id == -1) {
            return true;
        } else {
            return object.modelId == id;
        }
    }

    /**
     * Brings the scene's tracking state up to date after its objects changed.
     */
    public void refresh() {
        updateTrackingState();
    }

    /**
     * Clears showAll on the placed-object set, hides each placed object, then hides the PoiObject
     * owning each registered POI component.
     */
    public void hideAllRooms() {
        final PlacedObjectSet componentHolder = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        componentHolder.showAll = false;
        for (final CompositeObj roomHolder : componentHolder) {
            roomHolder.hide();
        }
        // Each component of the POI engine is cast to ComponentHandle, and its owner to PoiObject.
        for (final Object poi : ComponentManager.getEngine(PoiComponent.TYPE_ID).components) {
            ((PoiObject) ((ComponentHandle) poi).owner).hide();
        }
    }

    public void prepareFloorCrop() {
        // Both flags are set before the crop so the next state change passes the started check and
        // aligns to the marker.
        stateMachine.awaitingTracking = true;
        stateMachine.started = true;
        final PlacedObjectSet roomHolderSet = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        for (final CompositeObj roomHolder : roomHolderSet) {
            if (roomHolder.settings.isFlooring) {
                // Only flooring objects whose external model box is not valid get a crop mask
                // (false here, true on restart), and their crop effect is turned off.
                if (!roomHolder.getExternalModelBB().isValid()) {
                    roomHolder.addCropMask(false);
                    roomHolder.disableCropEffect();
                }
            }
        }
        PickListener.picker.pick(new Referencer.Ticket(false));
    }

    public void restartTracking() {
        final PlacedObjectSet roomHolders = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        // With no placed-object engine registered, nothing is reset.
        if (roomHolders == null) {
            return;
        }
        // Clearing both states makes the next state seen count as the first, so the SEARCHING or
        // TRACKING branch calls stop() again.
        stateMachine.trackingState = null;
        stateMachine.lastTrackingState = null;
        stateMachine.setPlaneMode((short) 1);
        TrackingStateMachine.cloudDisableState.emit(PointCloudMode.PT_CLOUD_DISABLE);
        final PointCloudHolder pointCloudRenderer = SceneRenderer.getInstance().camera;
        // The component is removed from its engines and then nulled, so a later check does not
        // remove it twice; updateTrackingState repeats this pattern.
        if (pointCloudRenderer.component != null) {
            ComponentManager.removeAllEngines(pointCloudRenderer.component);
            pointCloudRenderer.component = null;
        }
        stateMachine.planeHandler.applyToRenderables(roomHolders);
        // With started false, updateTrackingState returns right after refreshing objects until
        // prepareFloorCrop sets it again.
        stateMachine.started = false;
        cameraManipulator.recomputeFOV();
        RoomPlacementController.moveGroupTo(new Vector32());
        cameraManipulator.resetDefaultViewPoint(true);
        // Flooring rooms get their crop effect back, and flooring objects without a valid external
        // box get a crop mask with true.
        for (final CompositeObj roomHolder : roomHolders) {
            if (roomHolder.settings.isFlooring && roomHolder.isARoom()) {
                roomHolder.enableCropEffect();
            }
            if (roomHolder.settings.isFlooring && !roomHolder.getExternalModelBB().isValid()) {
                roomHolder.addCropMask(true);
            }
        }
    }

    /**
     * Reacts once to each change of the tracking state.
     */
    private void updateTrackingState() {
        // Objects are refreshed on every call, even when the machine is not started or the state
        // has not changed.
        Referencer.updateAllObjects();
        if (!stateMachine.started) {
            return;
        }
        // Only a non-null state that differs from the last one goes on. For example, last
        // SEARCHING and now SEARCHING returns here, while last SEARCHING and now TRACKING
        // proceeds.
        if (stateMachine.trackingState == null || (stateMachine.lastTrackingState != null && stateMachine.trackingState == stateMachine.lastTrackingState)) {
            return;
        }
        switch (stateMachine.trackingState) {
            case NOT_AVAILABLE:
                stateMachine.stop();
                break;
            case SEARCHING:
                // Stops only on the first state seen or when coming back from TRACKING. It then
                // updates the host with planes off and aligns to the marker once.
                if (stateMachine.lastTrackingState == null || stateMachine.lastTrackingState == TrackingState2.TRACKING) {
                    stateMachine.stop();
                }
                stateMachine.updateHost();
                stateMachine.updatePlaneMode(false);
                // The flag is cleared after the alignment, so each prepareFloorCrop leads to one
                // alignment at most.
                if (stateMachine.awaitingTracking) {
                    ((TrackingController) stateMachine.host).ticketHandler.alignToMarker();
                    stateMachine.awaitingTracking = false;
                }
                break;
            case TRACKING:
                // Stops only when TRACKING is the first state seen. The host and plane refresh
                // below runs then or after SEARCHING.
                if (stateMachine.lastTrackingState == null) {
                    stateMachine.stop();
                }
                if (stateMachine.lastTrackingState == null || stateMachine.lastTrackingState == TrackingState2.SEARCHING) {
                    stateMachine.updateHost();
                    stateMachine.updatePlaneMode(false);
                    if (stateMachine.awaitingTracking) {
                        ((TrackingController) stateMachine.host).ticketHandler.alignToMarker();
                        stateMachine.awaitingTracking = false;
                    }
                }
                // Planes are enabled only with the bridge engine. The point cloud is disabled and
                // its component dropped before the plane mode is applied.
                boolean enablePlanes = stateMachine.engineType == ArEngine.BRIDGE_ENGINE;
                TrackingStateMachine.cloudDisableState.emit(PointCloudMode.PT_CLOUD_DISABLE);
                final PointCloudHolder pointCloudRenderer = SceneRenderer.getInstance().camera;
                if (pointCloudRenderer.component != null) {
                    ComponentManager.removeAllEngines(pointCloudRenderer.component);
                    pointCloudRenderer.component = null;
                }
                stateMachine.updatePlaneMode(enablePlanes);
                stateMachine.updateHost();
                break;
            default:
                break;
        }
        // Recorded after every branch, NOT_AVAILABLE and default included, so a repeat of this
        // state returns at the guard on the next call.
        stateMachine.lastTrackingState = stateMachine.trackingState;

        if (stateMachine.lastTrackingState == TrackingState2.TRACKING && stateMachine.engineType == ArEngine.ARKIT_ENGINE) {
            final PointCloudHolder pointCloudRenderer = SceneRenderer.getInstance().camera;
            if (pointCloudRenderer.component != null) {
                ComponentManager.removeAllEngines(pointCloudRenderer.component);
                pointCloudRenderer.component = null;
            }
        }
    }
}
