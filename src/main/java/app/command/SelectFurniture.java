/*
 * Selects a placed piece of furniture by id, or with id -1 clears the focus and resets the room
 * dimension display. When resetFirst is set, the selection controller is reset before either path.
 */
package app.command;

import app.commands.Command;
import app.dimension.AbstractDimensionDisplay;
import app.dimension.RoomDimensionDisplay;
import app.map.camera.PoiFocusController;
import app.placement.PlacedObjectSet;
import app.placement.TrackingController;
import app.scene5.PoiSelectionController;
import app.scene7.EditionComponent;
import app.selection.SelectionFeature;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

public final class SelectFurniture extends Command {
   public long furnitureId;
   public boolean resetFirst;

   public SelectFurniture() {
   }

   @Override
   public final void run(TrackingController controller) {
      if (this.resetFirst) {
         ((PoiSelectionController)controller.poiSet.findByClass(PoiSelectionController.class)).reset();
      }

      long id = this.furnitureId;
      PlacedObjectSet objects = (PlacedObjectSet)ComponentManager.findEngine(PlacedObjectSet.typeId);
      PoiFocusController focus = (PoiFocusController)controller.poiSet.findByClass(PoiFocusController.class);
      // When id is -1 and hasSingleItem is true, the else branch runs with findById(-1).
      if (id == -1L && !objects.hasSingleItem()) {
         // no furniture given: clear the focus and start a fresh dimension display
         focus.cameraController.animated.clear();
         app.scene.MergedSceneHolder state = focus.stencilHolder;
         EditionComponent edition = (EditionComponent)state.heldValue;
         AbstractDimensionDisplay previous = edition.renderer;
         // The old display is cleared before a new RoomDimensionDisplay, built from the
         // component's style and camera, replaces it.
         if (previous != null) {
            previous.clear();
         }
         edition.renderer = new RoomDimensionDisplay(edition.style, edition.camera);
         EditionComponent current = (EditionComponent)state.heldValue;
         AbstractDimensionDisplay display = current.renderer;
         // The new display starts updating only if the component is enabled and set to
         // auto-update.
         if (display != null && current.enabled && current.autoUpdate) {
            EditionComponent.handleBeginUpdate((EditionComponent)state.heldValue);
         }
         // Focus is then marked inactive, and listeners are told through activeEvents and a false
         // on DEFAULTS.
         focus.active = false;
         SelectionFeature.activeEvents.dispatch(focus);
         PoiFocusController.DEFAULTS.emit(Boolean.FALSE);
      } else {
         focus.onPoiSelected(objects.findById(id));
      }
   }

   @Override
   public final void rollback(TrackingController controller) {
   }
}
