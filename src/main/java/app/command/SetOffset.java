/*
 * Writes the integer offsets into the shared static ViewportSizes.offset vector in place, so every
 * holder of that vector sees the change. For example, offsetX 10 and offsetY -5 give (10.0, -5.0).
 */
package app.command;

import app.commands.Command;
import app.geometry.Vec2;
import app.placement.TrackingController;
import rendering.ViewportSizes;

public final class SetOffset extends Command {
   public int offsetY;
   public int offsetX;

   public SetOffset() {
   }

   @Override
   public final void run(TrackingController controller) {
      float x = (float)offsetX;
      float y = (float)offsetY;
      Vec2 offset = ViewportSizes.offset;
      offset.x = x;
      offset.y = y;
   }

   @Override
   public final void rollback(TrackingController controller) {
   }
}
