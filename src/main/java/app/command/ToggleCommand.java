/*
 * Sets one boolean setting, chosen by kind, to enabled: guides, debug drawing, the scale notifier,
 * rotation lock, the highlighter, caching, snapping, multi-furniture, multi-selection, zone
 * selection, camera collision or a shared dimension flag. Kind 9 instead straightens a single
 * placed item and resets the camera view. Most targets are static flags in ManipulatorSettings,
 * DebugFlags or DimensionDisplay; the others are found through the tracking controller. rollback
 * writes the negated flag back for kinds 1, 2, 3 and 7 only, so it restores the earlier state only
 * when that state was the opposite of enabled.
 */
package app.command;

import frustum.Frustum;
import app.commands.Command;
import app.core.ValueUtils;
import app.dimension2.DimensionDisplay;
import app.flags.DebugFlags;
import app.geometry.Quaternion2;
import app.geometry.Vector32;
import app.placement.ManipulatorSettings;
import app.placement.PlacedObjectSet;
import app.placement.RoomPlacementController;
import app.placement.TrackingController;
import app.scene5.PoiSelectionController;
import app.scene3.CompositeObj;
import app.selection.SelectionManager;
import app.selection2.SelectionHelper;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.SceneScaleHandler;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

public final class ToggleCommand extends Command {
    /**
     * The value each run applies; for kinds that have a rollback, rollback applies its negation.
     */
    public boolean enabled;
    public final int kind;

    /**
     * Kinds 0, 5 and any above 11 share the default name. Kind 10 also starts explicitly disabled.
     */
    public ToggleCommand(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.name = "CmdDisablePOIMobility";
                return;
            case 2:
                this.name = "CmdDisplaySceneScale";
                return;
            case 3:
                this.name = "CmdEnableFurnitureAdjustement";
                return;
            case 4:
                this.name = ToggleCommand.class.getName();
                return;
            case 6:
                this.name = "Command Magnetism";
                return;
            case 7:
                this.name = "CmdMultiFurniture";
                return;
            case 8:
                this.name = "Command MultiSelection";
                return;
            case 9:
                this.name = "CmdResetCamera";
                return;
            case 10:
                this.enabled = false;
                this.name = "CmdSelectAllZone";
                return;
            case 11:
                this.name = "CmdSetCameraCollision";
                return;
            default:
                this.name = "Command Alignment Behind";
                return;
        }
    }

    /**
     * Sets only the kind, leaving name unset and enabled false.
     */
    public ToggleCommand(int i, int unused) {
        this.kind = i;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    @Override
    public void rollback(TrackingController trackingController) {
        switch (this.kind) {
            case 1:
                DebugFlags.drawDebug = !this.enabled;
                return;
            case 2:
                trackingController.sceneScaleHandler.showScaleNotifier(!this.enabled);
                return;
            case 3:
                ManipulatorSettings.lockRotation = !this.enabled;
                return;
            case 7: {
                // Mirrors run: the multi-furniture flag is negated and the selection refreshed to
                // match it. The refresh is skipped when no SelectionManager is registered.
                boolean z = !this.enabled;
                ManipulatorSettings.multiFurniture = z;
                SelectionManager selectionManager = (SelectionManager) trackingController.poiSet.findByClass(SelectionManager.class);
                if (selectionManager != null) {
                    selectionManager.refreshSelection();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void run(TrackingController trackingController) {
        switch (this.kind) {
            case 0:
                ManipulatorSettings.showGuides = this.enabled;
                return;
            case 1:
                DebugFlags.drawDebug = this.enabled;
                return;
            case 2:
                trackingController.sceneScaleHandler.showScaleNotifier(this.enabled);
                return;
            case 3:
                ManipulatorSettings.lockRotation = this.enabled;
                return;
            case 4:
                ((SelectionManager) trackingController.poiSet.findByClass(SelectionManager.class)).highlighter.enabled = this.enabled;
                return;
            case 5:
                DebugFlags.useCache = this.enabled;
                return;
            case 6:
                ManipulatorSettings.snapEnabled = this.enabled;
                return;
            case 7: {
                boolean z = this.enabled;
                ManipulatorSettings.multiFurniture = z;
                SelectionManager selectionManager = (SelectionManager) trackingController.poiSet.findByClass(SelectionManager.class);
                if (selectionManager != null) {
                    selectionManager.refreshSelection();
                }
                return;
            }
            case 8:
                ((SelectionManager) trackingController.poiSet.findByClass(SelectionManager.class)).multiSelect = this.enabled;
                return;
            case 9:
                int i = PlacedObjectSet.typeId;
                PlacedObjectSet placedObjectSet = (PlacedObjectSet) ComponentManager.findEngine(i);
                // The item is straightened only when the set reports a single item, is not
                // restoring, and the item is not oriented floor_and_wall; the set is fetched and
                // checked again before that.
                if (placedObjectSet.hasSingleItem()) {
                    PlacedObjectSet currentSet = (PlacedObjectSet) ComponentManager.findEngine(i);
                    if (currentSet.hasSingleItem() && !currentSet.isRestoring()) {
                        CompositeObj item = currentSet.getSingleItem();
                        if (item != null && item.getOrientation() != Model3D.Orientation.floor_and_wall) {
                            Frustum worldBoundingBox = item.getWorldBoundingBox();
                            // rest the item on the floor and clear its rotation
                            item.setPosition(0.0f, item.getPosition().y - worldBoundingBox.getMin().y, 0.0f, false);
                            item.setRotation(new Quaternion2(), false);
                            RoomPlacementController.storeSnapshot(currentSet);
                            RoomPlacementController.moveGroupTo(new Vector32());
                            RoomPlacementController.updateEvent.fire();
                        }
                    }
                    // The session is refreshed whenever a single item is reported, even if the
                    // item was not straightened.
                    trackingController.stateMachine.refreshSession(placedObjectSet, true);
                }
                CameraManipulator cameraManipulator = trackingController.cameraManipulator;
                if (cameraManipulator != null) {
                    // The view-point reset runs on every kind 9 call that has a manipulator, with
                    // enabled passed through.
                    cameraManipulator.resetDefaultViewPoint(this.enabled);
                    return;
                }
                return;
            case 10: {
                PoiSelectionController poiSelectionController = (PoiSelectionController) trackingController.poiSet.findByClass(PoiSelectionController.class);
                // The flag is stored on the controller and then chooses the helper's mode: true
                // disables selection mode and false enables it. With no helper, only the flag
                // changes.
                boolean z = poiSelectionController.multiSelect = this.enabled;
                SelectionHelper zone = poiSelectionController.selection.helper;
                if (zone != null) {
                    if (z) {
                        zone.disableSelectionMode();
                    } else {
                        zone.enableSelectionMode();
                    }
                }
                return;
            }
            case 11:
                boolean z = this.enabled;
                SceneScaleHandler sceneScaleHandler = trackingController.sceneScaleHandler;
                if (sceneScaleHandler != null) {
                    // Without a scale handler, the camera collision setting is dropped.
                    sceneScaleHandler.setCameraCollisionEnable(z);
                    return;
                }
                return;
            default:
                DimensionDisplay.sharedFlag = this.enabled;
                return;
        }
    }

    @Override
    public String toString() {
        String command = super.toString();
        // Only kind 9 gets the " []" suffix after the base string.
        if (this.kind != 9) {
            return command;
        }
        return ValueUtils.appendStrings(new StringBuilder(), command, " []");
    }
}
