/*
 * Runs a selection mode for points of interest. When one is picked, the info points under it are
 * animated toward the camera, its root is selected and the item is forwarded to a held edition
 * display; reset undoes the display and animation. The constructor empties the shared DEFAULTS
 * subject and uses a PoiSelectionHandler as the filter returned by createFilter. It also registers
 * four CameraUpdateListener instances: room, crop and selection events refresh the display while
 * active, and scene renderer updates pass a ScenePose to applyState. onPoiSelected and reset flip
 * the inherited active flag, dispatch a SelectionFeature event and emit TRUE or FALSE on DEFAULTS.
 */
package app.map.camera;

import app.scene.MergedSceneHolder;

import app.dimension.AbstractDimensionDisplay;
import app.events.ObjectFilter;
import app.observable.BehaviorSubject;
import app.picking.PoiSelectionHandler;
import app.placement.PlacedObjectSet;
import app.placement.TrackingController;
import app.poi.InfoPoint;
import app.poi.PoiVisibility;
import app.scene.animation.FurnitureAnimator;
import app.scene3.CompositeObj;
import app.scene7.EditionComponent;
import app.selection.SelectionFeature;
import app.selection.SelectionSet;
import camera.FovAdjustable;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import iteration.Traversable;
import rendering.SceneRenderer;
import rendering.ScenePose;

/**
 * Mode de sélection qui centre la caméra sur un point d'intérêt.
 */
public final class PoiFocusController extends SelectionFeature {
    /**
     * Static, so it is shared by every controller, and each constructor empties it. After that it
     * carries the last active state emitted.
     */
    public static final BehaviorSubject DEFAULTS = new BehaviorSubject();
    public final SelectionSet cameraPort;
    public final TrackingController mapView;
    public final PoiSelectionHandler listener;
    public final FurnitureAnimator cameraController;
    public final MergedSceneHolder stencilHolder;
    public InfoPoint poiFocusState;

    public PoiFocusController(final SelectionSet cameraPort2, final TrackingController mapView2, final FurnitureAnimator cameraController2) {
        mapView = mapView2;
        cameraPort = cameraPort2;
        DEFAULTS.hasValue = false;
        DEFAULTS.value = null;
        listener = new PoiSelectionHandler(this);
        cameraController = cameraController2;
        // The held engine is what reset later casts to EditionComponent and disables.
        stencilHolder = new MergedSceneHolder(ComponentManager.findEngine(EditionComponent.TYPE_ID), 14);
        // The kinds 0 to 3 given here select the matching branch of CameraUpdateListener.onUpdate.
        PlacedObjectSet.roomsSavedEvent.addListener(new CameraUpdateListener(this, 0));
        PlacedObjectSet.cropEvent.addListener(new CameraUpdateListener(this, 1));
        PlacedObjectSet.selectionEvent.addListener(new CameraUpdateListener(this, 2));
        ((SceneRenderer) ComponentManager.findEngine(SceneRenderer.componentId)).addListener(new CameraUpdateListener(this, 3));
    }

    public static boolean isPoiFocusNot(final InfoPoint aPoi) {
        return isNotPoiFocus(aPoi);
    }

    public static void handleEvent(PoiFocusController poiFocusController, ScenePose scenePose) {
        poiFocusController.applyState(scenePose);
    }

    /**
     * A pose without appearance is ignored, and an invisible one ends focus mode through reset.
     * Otherwise the edition component takes the pose's appearance and clears and drops any
     * previous dimension renderer. It is then attached to the first room with autoUpdate off, and
     * enabled.
     */
    private void applyState(ScenePose scenePose) {
        if (!scenePose.hasAppearance) {
            return;
        }
        if (!scenePose.visible) {
            reset();
            return;
        }
        EditionComponent editionComponent = (EditionComponent) ComponentManager.findEngine(EditionComponent.TYPE_ID);
        PlacedObjectSet placedObjectSet = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        editionComponent.style = scenePose.appearance;
        AbstractDimensionDisplay abstractDimensionDisplay = editionComponent.renderer;
        if (abstractDimensionDisplay != null) {
            abstractDimensionDisplay.clear();
            editionComponent.renderer = null;
        }
        editionComponent.attachRenderer(placedObjectSet.getFirstRoom());
        editionComponent.autoUpdate = false;
        if (!editionComponent.enabled) {
            editionComponent.enabled = true;
        }
    }

    /**
     * True for every visibility other than POI_FOCUS.
     */
    private static boolean isNotPoiFocus(final InfoPoint aPoi) {
        return aPoi.visibility != PoiVisibility.POI_FOCUS;
    }

    @Override
    public final void reset() {
        if (!active) {
            return;
        }
        final EditionComponent stencilQueue = (EditionComponent) stencilHolder.heldValue;
        stencilQueue.disable();
        // The information points that onPoiSelected faded in are hidden (a point is drawn while its
        // scale is above 0), and the animated points are forgotten, as SelectFurniture does.
        for (Object poi : cameraController.animated) {
            if (poi instanceof InfoPoint) {
                cameraController.tweenManager.killTarget(poi);
                ((InfoPoint) poi).setScale2(0f);
            }
        }
        cameraController.animated.clear();
        active = false;
        SelectionFeature.activeEvents.dispatch(this);
        DEFAULTS.emit(Boolean.FALSE);
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final ObjectFilter createFilter() {
        return listener;
    }

    /**
     * Only a visible item starts the animation and updates the selection and display. The mode
     * becomes active and both events fire even for a hidden item.
     */
    public final void onPoiSelected(CompositeObj item) {
        if (item.getVisibility()) {
            Traversable unlinked = item.getChildrenOfRoot();
            TrackingController tracking = mapView;
            FovAdjustable camera = tracking.cameraManipulator.getCamera();
            cameraController.animatePois(camera, unlinked);
            tracking.cameraManipulator.setBlocked(false);
            // The selection set receives the root parent, while the display receives the item
            // itself.
            cameraPort.setSelection(item.getRootParent());
            stencilHolder.forwardToEditionDisplay(item);
        }
        active = true;
        SelectionFeature.selectionChangedEvents.dispatch(this);
        DEFAULTS.emit(Boolean.TRUE);
    }
}
