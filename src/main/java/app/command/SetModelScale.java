/*
 * Applies a stored scale to a selection group; model must be assigned before run, and rollback
 * leaves the scale as set.
 */
package app.command;

import app.commands.Command;
import app.placement.TrackingController;
import app.render.selection.SelectionGroup;

public final class SetModelScale extends Command {
   public float scale;
   public SelectionGroup model;

   public SetModelScale() {
   }

   @Override
   public final void run(TrackingController controller) {
      this.model.setScale(this.scale);
   }

   @Override
   public final void rollback(TrackingController controller) {
   }
}
