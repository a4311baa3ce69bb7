/*
 * Applies one texture rotation value to several linked parts of a placed piece of furniture. The
 * furniture is found by id, and each slot is resolved to a linked object by its timestamp. The
 * rotation is stored as an attribute on that object, under the slot's name when it has one. Roots
 * of the touched hierarchies are refreshed after every slot is written.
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
import java.util.HashSet;

public final class ApplyTextureRotation extends Command {
   public float rotation;
   public boolean propagate;
   public NamedTimestamp[] slots;
   public long furnitureId;

   public ApplyTextureRotation() {
   }

   @Override
   public final void run(TrackingController controller) throws FurnitureNotFoundException {
      PlacedObjectSet objects = (PlacedObjectSet)ComponentManager.findEngine(PlacedObjectSet.typeId);
      CompositeObj compositeObj = objects.findById(furnitureId);
      HashSet<HierarchyNode> nodes = new HashSet();
      // A missing furniture id aborts before any slot is changed.
      if (compositeObj == null) {
         throw new FurnitureNotFoundException("Furniture ID " + furnitureId + " does not exist");
      } else {
         for (NamedTimestamp scd : slots) {
            CompositeObj cc = compositeObj.findLinked(NamedTimestamp.getTimestamp(scd));
            // A slot whose timestamp links to nothing is skipped without error.
            if (cc == null) {
               continue;
            }
            // A null name stores the rotation as an object attribute; a name stores it as a float
            // attribute under that name.
            if (NamedTimestamp.getName(scd) == null) {
               cc.createObjectAttribute(propagate, Key.TEXTURE_ROTATION_USAGE, rotation);
            } else {
               cc.createFloatAttribute(propagate, NamedTimestamp.getName(scd), Key.TEXTURE_ROTATION_USAGE, rotation);
            }

            if (cc instanceof HierarchyNode) {
               HierarchyNode hc = (HierarchyNode)cc;
               nodes.add(hc.root());
            }
         }

         // each root is refreshed once, after all slots are updated
         for (HierarchyNode node : nodes) {
            node.refresh();
         }

      }
   }

   /**
    * Nothing is restored; the previous rotation is not kept.
    */
   @Override
   public final void rollback(TrackingController controller) {
   }
}
