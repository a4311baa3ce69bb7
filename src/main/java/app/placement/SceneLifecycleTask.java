/*
 * Each task works on the shared state of its TrackingController: the placement controller held as
 * ticketHandler, the poiSet of selection features, overlays and scene handlers. Setup registers
 * picking entries on the global PickListener.picker and wires the MOVE tool into the placement
 * controller. Teardown disposes and drops those references, detaches the update listener and
 * clears referencer state. Setup has to run before RoomPlacementController.placeRoom is used,
 * since that is where moveMode is assigned.
 */
package app.placement;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.SceneScaleHandler;

import app.display.PickListener;
import imaging.Watermark;
import app.ar.scene.ArSceneController;
import app.ar.scene.EventChannels;
import app.gesture.ClickGesture;
import app.events.ObjectFilter;
import signals.Picker;
import tasks.Task2;
import app.picking.ItemPickListener;
import app.picking.PickingHandlers;
import app.scene3.DimensionObj;
import app.selection.SelectionFeature;
import app.selection.SelectionManager;
import app.stats.StatsNotifier;
import app.visualization.placement.OrientationAlignBehavior;
import app.visualization.placement.RotateHandler;
import collection.InnerArrayIterator;
import editor.grid.ToolMode;

/**
 * Runs one lifecycle step picked by kind: 0 sets up picking and selection, 1 runs the tracking
 * update of the frame, and
 * any other value tears everything down.
 */
public final class SceneLifecycleTask implements Task2 {
    public final int kind;
    public final TrackingController owner;

    public SceneLifecycleTask(final TrackingController owner, int id) {
        this.kind = id;
        this.owner = owner;
    }

    @Override
    public void run() {
        final TrackingController owner_ = owner;
        switch (kind) {
            case 0: {
                final PickListener dispatch = new PickListener();
                // Each setup run registers a new PickListener for click gestures.
                ClickGesture.dispatcher.addListener(dispatch);
                final Picker pickers = PickListener.picker;
                RoomPlacementController placementController = owner_.ticketHandler;
                ItemPickListener pickingDispatch = placementController.transformHandler;
                // Picker entries go in this order: the transform handler, then one filter per
                // selection feature, then the selection handler.
                pickers.entries.add(pickingDispatch);
                InnerArrayIterator iterator = owner_.poiSet.listeners.iterator();
                while (iterator.hasNext()) {
                    final ObjectFilter filter = ((SelectionFeature) iterator.next()).createFilter();

                    final Picker filterPickers = PickListener.picker;
                    filterPickers.entries.add(filter);
                }
                final Picker handlerPickers = PickListener.picker;
                PickingHandlers pickHandler = placementController.selectionHandler;
                handlerPickers.entries.add(pickHandler);

                // Bit 0x2 of the AR scene id turns on the stats overlay tied to the AR session.
                if ((ArSceneController.sceneId & 0x2) == 0x2) {
                    owner_.statsOverlay = new StatsNotifier(owner_.stateMachine.arSession);
                }

                Watermark sceneHolder = owner_.sceneHolder;
                if (sceneHolder != null) {
                    new DimensionObj(sceneHolder);
                }

                Object render = owner_.poiSet.findByClass(SelectionManager.class);
                SelectionManager selManager = (SelectionManager) render;
                // The MOVE tool must be a RotateHandler that is also an OrientationAlignBehavior,
                // otherwise these casts throw.
                RotateHandler handler = (RotateHandler) selManager.highlighter.modeTools.get(ToolMode.MOVE);

                placementController.moveMode = (OrientationAlignBehavior) handler;
                // anchorMap receives the same behavior instance as moveMode.
                placementController.anchorMap.urlRoot = placementController.moveMode;

                // The selection is refreshed only after the move tool has been wired.
                selManager.refreshSelection();
                break;
            }
            case 1: {
                TrackingController.runTrackingUpdate(owner_);
                break;
            }
            default: {
                owner_.ticketHandler.selectionHandler = null;
                if (owner_.sceneScaleHandler != null) {
                    owner_.sceneScaleHandler.dispose();
                    owner_.sceneScaleHandler = null;
                }
                // poiSet may already be null; if not, every feature is disposed before the
                // reference is dropped.
                if (owner_.poiSet != null) {
                    InnerArrayIterator features = owner_.poiSet.listeners.iterator();
                    while (features.hasNext()) {
                        SelectionFeature renderer = (SelectionFeature) features.next();
                        renderer.dispose();
                    }
                    owner_.poiSet = null;
                }
                owner_.roomCollector.clear();
                if (owner_.statsOverlay != null) {
                    owner_.statsOverlay.remove();
                }
                if (owner_.viewFinder != null) {
                    owner_.viewFinder.remove();
                    owner_.viewFinder = null;
                }

                // The update listener is detached, global referencer state is cleared, and garbage
                // collection is requested last.
                EventChannels.cameraEvents.items.remove(owner_.updateListener);
                Referencer.removeAll();
                System.gc();
                break;
            }
        }
    }
}
