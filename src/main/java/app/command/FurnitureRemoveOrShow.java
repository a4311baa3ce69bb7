/*
 * Carries two behaviours chosen by mode. Mode 0 shows the selection toolbar for an anchor or for
 * the furniture linked to it. Any other mode removes either an accessory from an anchor or a whole
 * piece of furniture. The untyped config field holds a ToolbarConfig in mode 0 and an accessory
 * key string otherwise. Missing ids raise FurnitureNotFoundException before anything changes.
 */
package app.command;

import app.scene3.LinkedModelCondition;
import app.commands.Command;
import app.constraint.ConstraintNode;
import app.exceptions.AccessoryRemovalException;
import app.exceptions.FurnitureNotFoundException;
import app.geometry.Vector32;
import app.constraint.ConstraintEdge;
import app.constraint.ConstraintGroup;
import app.map.camera.PoiFocusController;
import app.placement.ObjectIterator;
import app.placement.PlacedObjectSet;
import app.placement.TrackingController;
import app.scene.animation.ToolbarConfig;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;
import app.scene5.PoiSelectionController;
import app.svg2.PoseTracker;
import collection.InnerArray;
import collection.InnerArrayIterator;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import java.util.Iterator;

public final class FurnitureRemoveOrShow extends Command {
   public long furnitureId;
   public long anchorId;
   public boolean updatePoi;
   public Object config;
   public final int mode;

   public FurnitureRemoveOrShow(int mode) {
      this.mode = mode;
      // Only mode 1 gets the unload name; every other mode is named as the show command.
      switch(mode) {
      case 1:
         this.name = "CmdUnload";
         break;
      default:
         this.name = "CmdShowConfigPOI";
      }

   }

   @Override
   public final void run(TrackingController controller) throws AccessoryRemovalException, FurnitureNotFoundException {
      switch(this.mode) {
      case 0:
         // The focus controller is reset before the selection is shown.
         if (this.updatePoi) {
            ((PoiFocusController)controller.poiSet.findByClass(PoiFocusController.class)).reset();
         }

         long anchor = this.anchorId;
         long furniture = this.furnitureId;
         ToolbarConfig toolbarConfig = (ToolbarConfig)this.config;
         PoiSelectionController selection = (PoiSelectionController)controller.poiSet.findByClass(PoiSelectionController.class);
         PlacedObjectSet placed = (PlacedObjectSet)ComponentManager.findEngine(PlacedObjectSet.typeId);
         // first placed object matching the anchor id, or null
         Iterator iterator = placed.iterator();
         Object found;
         do {
            if (!((ObjectIterator)iterator).delegate.hasNext()) {
               found = null;
               break;
            }
            found = iterator.next();
         } while (!TrackingController.matchesId(anchor, (CompositeObj)found));

         CompositeObj target = (CompositeObj)found;
         // A furniture id of -1 shows the anchor itself, which is null when no anchor matched. Any
         // other id requires the anchor and shows its first linked furniture matching that id.
         if (furniture != -1L) {
            if (target == null) {
               throw new FurnitureNotFoundException("Anchor ID " + anchor + " does not exist");
            }
            target = (LinkedFurniture)target.first(new LinkedModelCondition(furniture, 2));
         }

         selection.showSelection(target, null, toolbarConfig);
         break;
      default:
         PlacedObjectSet objects = (PlacedObjectSet)ComponentManager.findEngine(PlacedObjectSet.typeId);
         CompositeObj obj = objects.findById(this.furnitureId);
         if (obj == null) {
            throw new FurnitureNotFoundException("Furniture ID " + this.furnitureId + " does not exist");
         }

         // A non-empty config string names the accessory to detach from anchorId; a null or empty
         // string removes the whole furniture instead.
         if (this.config != null && !((String)this.config).isEmpty()) {
            String cfg = (String)this.config;
            CompositeObj removedAccessory = obj.detachLink(this.anchorId, cfg);
            if (removedAccessory == null) {
               throw new AccessoryRemovalException((String)null, obj, "No accessory to remove from this anchor");
            }

            removedAccessory.remove();
            // After removal the accessory's former root is realigned, and cropEvent is dispatched
            // with the detached accessory.
            PlacedObjectSet.alignToOrientation(removedAccessory.getRootParent());
            PlacedObjectSet.cropEvent.dispatch(removedAccessory);
         } else {
            if (this.updatePoi) {
               PoseTracker tracker = controller.ticketHandler.anchorMap;
               ConstraintNode group = (ConstraintGroup)tracker.textView;
               // Each edge's ends and owner are nulled before the list is cleared, so the old
               // group keeps no references into the graph.
               InnerArrayIterator edges = ((InnerArray)group.edges).iterator();
               while (edges.hasNext()) {
                  ConstraintEdge edge = (ConstraintEdge)edges.next();
                  edge.end = null;
                  edge.start = null;
                  edge.owner = null;
               }
               ((InnerArray)group.edges).clear();
               group.members = null;
               // the tracker is rebuilt around the removed object alone
               InnerArray members = new InnerArray((Object)obj);
               ((ConstraintGroup)tracker.textView).members = members;
               ((Vector32)tracker.jsEnablePageLoadButtonPlug).set(obj.getPosition());
               PlacedObjectSet placedObjects = (PlacedObjectSet)ComponentManager.findEngine(PlacedObjectSet.typeId);
               tracker.placeAgainstWalls((ConstraintGroup)tracker.textView, members, placedObjects);
            }

            obj.remove();
         }
      }

   }

   @Override
   public final void rollback(TrackingController controller) {
   }
}
