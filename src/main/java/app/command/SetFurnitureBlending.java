/*
 * Turns blending on or off for one accessory linked to a placed piece of furniture. Both ids must
 * resolve, the flag is stored as an attribute, and the accessory is refreshed if it is a hierarchy
 * node.
 */
package app.command;

import app.commands.Command;
import app.exceptions.FurnitureNotFoundException;
import app.placement.PlacedObjectSet;
import app.placement.TrackingController;
import app.scene3.CompositeObj;
import app.scene6.HierarchyNode;
import material.types.Key;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

public final class SetFurnitureBlending extends Command {
   public boolean fromSharedAnchor;
   public long accessoryId;
   public boolean blending;
   public long furnitureId;

   public SetFurnitureBlending() {
   }

   @Override
   public final void run(TrackingController controller) throws FurnitureNotFoundException {
      PlacedObjectSet objects = (PlacedObjectSet)ComponentManager.findEngine(PlacedObjectSet.typeId);
      CompositeObj obj = objects.findById(this.furnitureId);
      if (obj == null) {
         throw new FurnitureNotFoundException("Furniture ID " + this.furnitureId + " does not exist");
      } else {
         CompositeObj composite = obj.findLinked(this.accessoryId);
         if (composite == null) {
            throw new FurnitureNotFoundException("Accessory ID " + this.accessoryId + " does not exist");
         }
         // fromSharedAnchor fills the same first flag of createObjectAttribute that
         // ApplyTextureRotation fills with propagate.
         composite.createObjectAttribute(this.fromSharedAnchor, Key.BLENDING_USAGE, this.blending);
         if (composite instanceof HierarchyNode) {
            HierarchyNode node = (HierarchyNode)composite;
            // Only this node is refreshed, not its root.
            node.refresh();
         }

      }
   }

   @Override
   public final void rollback(TrackingController controller) {
   }

   @Override
   public final String toString() {
      // Appends the fields to the base text in the order blending, furniture, accessory, shared
      // anchor; for example, " [true|12|34|false ]".
      StringBuilder b = new StringBuilder();
      b.append(super.toString());
      b.append(" [").append(this.blending ? "true" : "false").append("|").append(this.furnitureId).append("|").append(this.accessoryId).append("|").append(this.fromSharedAnchor ? "true" : "false").append(" ]");
      return b.toString();
   }
}
