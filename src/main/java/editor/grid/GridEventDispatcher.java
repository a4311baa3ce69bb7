/*
 * Adapts the four PlacedObjectSet events to FloorGrid: each instance keeps a kind and casts the
 * incoming event to that kind's payload type before routing it to the grid.
 */
package editor.grid;

import app.events.UpdateListener;
import app.placement.ObjectGroupMap;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;

public final class GridEventDispatcher implements UpdateListener {
   public final int kind;
   public final FloorGrid owner;

   public GridEventDispatcher(final FloorGrid floorGrid, final int i) {
      this.kind = i;
      this.owner = floorGrid;
   }

   @Override
   public final void onUpdate(Object event) {
      // Kind 0 resets the mode, 1 routes saves, 2 routes crops, and any other value routes as a
      // selection event; a payload of the wrong type fails its cast.
      switch(this.kind) {
      case 0:
         FloorGrid.routeResetEvent(this.owner, (CompositeObj)event);
         return;
      case 1:
         FloorGrid.routeRoomsSaved(this.owner, (ObjectGroupMap)event);
         return;
      case 2:
         FloorGrid.routeCropEvent(this.owner, (LinkedFurniture)event);
         return;
      default:
         FloorGrid.routeSelectionEvent(this.owner, (LinkedFurniture)event);
      }
   }
}
