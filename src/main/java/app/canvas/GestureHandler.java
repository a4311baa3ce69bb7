/*
 * Turns gesture events into edits and view changes for one DecodeSource session. kind picks the
 * event type: 2 scale, 1 pan, 0 point drag, and any other value tap or press. The session's third
 * field holds the GestureMode that owns input. BEGIN claims it only when it is null, and END
 * releases it only if it holds its own mode. This way a pan, a scale and a drag on one session
 * never overlap, and taps are ignored while any of them is active. Touch positions are converted
 * in place to world coordinates before hit tests against touchRadius. A drag builds a PointTool at
 * BEGIN, moves the point with SwitchTool during MOVEMENT, and commits the PointTool with the final
 * coordinates at END.
 */
package app.canvas;

import app.support.MergedListHolder;

import app.decode.DecodeSource;
import app.events.UpdateListener;
import app.gesture.ClickHolder;
import app.gesture.PanGesture;
import app.gesture.ScaleGesture;
import app.render.ZoomCamera;

import app.svg2.CanvasController;

import app.tools.ProjectStore;

import app.geometry.Vec2;

import pathedit.PointTool;
import pathedit.SwitchTool;

import java.util.List;

public final class GestureHandler implements UpdateListener {
   /**
    * Chooses the branch of onUpdate and the type the event object is cast to.
    */
   public final int kind;
   /**
    * Shared with the other handlers of the same editor; EditorStage.dispose matches handlers on it
    * to unregister them.
    */
   public final DecodeSource session;

   public GestureHandler(DecodeSource session, int kind) {
      this.kind = kind;
      this.session = session;
   }

   @Override
   public final void onUpdate(Object i) {
      switch(kind){
         case 2:
            ScaleGesture sg = (ScaleGesture) i;
            DecodeSource scaleSession = session;
            switch(sg.state){
               case BEGIN:
                  if (scaleSession.third == null) {
                     scaleSession.third = GestureMode.SCALING;
                  }
                  break;
               case MOVEMENT:
                  Vec2 point = sg.center.position;
                  CanvasController ops = (CanvasController)scaleSession.second;
                  // The span is truncated to int and used as the zoom amount around the gesture
                  // centre, e.g. 12.7 becomes 12.
                  int nextSpan = (int)sg.span;
                  ops.zoomAt(nextSpan, point);
                  break;
               case END:
                  if (scaleSession.third == GestureMode.SCALING) {
                     scaleSession.third = null;
                  }
                  break;
               default:
                  break;
            }
            break;
         case 1:
            PanGesture panGesture = (PanGesture) i;
            DecodeSource panSession = session;
            switch(panGesture.state){
               case END:
                  if (panSession.third == GestureMode.PANNING) {
                     panSession.third = null;
                  }
                  break;
               case BEGIN:
                  if (panSession.third == null) {
                     panSession.third = GestureMode.PANNING;
                  }
                  break;
               case MOVEMENT:
                  // Only one-finger pans move the view. Velocity is scaled by zoom, so (5, −3) at
                  // zoom 2 translates by (10, −6).
                  if (panGesture.pointers.size() == 1 && panSession.third == GestureMode.PANNING) {
                     CanvasController plane = (CanvasController)panSession.second;
                     Vec2 delta = panGesture.velocity;
                     float zoom = ((ZoomCamera)plane.redoStack).getZoom();
                     ((ZoomCamera)plane.redoStack).translate(delta.x * zoom, delta.y * zoom);
                     plane.updateView();
                  }
                  break;
               default:
                  break;
            }
            break;
         default:
            ClickHolder ch = (ClickHolder) i;
            DecodeSource tapSession = session;
            // Taps and presses are ignored while a drag, pan or scale holds the session.
            if (tapSession.third == null) {
               Vec2 tapPoint = ch.point;
               // active chooses onPress over onTap. Both receive the nearest point index within
               // touchRadius, which is -1 when none is near.
               if (ch.active) {
                  ProjectStore pressStore = (ProjectStore) tapSession.first;
                  // screenToWorld changes tapPoint in place, so onTap receives the world position.
                  pressStore.projector.screenToWorld(tapPoint);
                  float pressTolerance = pressStore.config.touchRadius;
                  pressStore.onPress(pressStore.controller.findNearestIndex(tapPoint, pressTolerance));
               } else {
                  ProjectStore tapStore = (ProjectStore) tapSession.first;
                  tapStore.projector.screenToWorld(tapPoint);
                  float tapTolerance = tapStore.config.touchRadius;
                  tapStore.onTap(tapStore.controller.findNearestIndex(tapPoint, tapTolerance), tapPoint);
               }
            }
            break;
         case 0:
            PanGesture dragGesture = (PanGesture) i;
            DecodeSource dragSession = session;
            switch(dragGesture.state){
               case BEGIN:
                  if (dragSession.third == null) {
                     ProjectStore store = (ProjectStore) dragSession.first;
                     Vec2 start = dragGesture.origin.position;
                     store.projector.screenToWorld(start);
                     float tolerance = store.config.touchRadius;
                     // The nearest point within touchRadius becomes the selection. With -1 the
                     // mode stays unclaimed, so a pan or scale may still take it.
                     store.selectedIndex = store.controller.findNearestIndex(start, tolerance);
                     if (store.selectedIndex != -1) {
                        dragSession.third = GestureMode.DRAGGING;
                        int index = store.selectedIndex;
                        MergedListHolder model = (MergedListHolder) store.controller.path;
                        Vec2 picked = null;
                        if (index >= 0 && index < ((List) model.heldItems).size()) {
                           picked = (Vec2) ((List) model.heldItems).get(index);
                        }
                        // The PointTool starts with the point's coordinates truncated to int; END
                        // overwrites them with the final ones.
                        store.pendingMove = new PointTool(store.selectedIndex, (int)picked.x, (int)picked.y);
                     }
                  }
                  break;
               case END:
                  if (dragSession.third == GestureMode.DRAGGING) {
                     ProjectStore finished = (ProjectStore) dragSession.first;
                     Vec2 end = dragGesture.origin.position;
                     PointTool pt = finished.pendingMove;
                     // The end position is the moved point's, in world coordinates like the start
                     // and movement positions.
                     // The gesture's own position is cleared once the finger lifts.
                     end = (Vec2) ((List) ((MergedListHolder) finished.controller.path).heldItems).get(pt.pointIndex);
                     // Coordinates are truncated to int, e.g. 10.9 becomes 10.
                     pt.x = (int)end.x;
                     pt.y = (int)end.y;
                     CanvasController controller = finished.controller;
                     // The commit is stored under the controller's lock, so it cannot interleave
                     // with other locked changes to that controller.
                     synchronized(controller.lock) {
                        controller.store(pt, true);
                     }
                     // Clearing the pending move and the mode lets the next gesture begin.
                     finished.pendingMove = null;
                     dragSession.third = null;
                  }
                  break;
               case MOVEMENT:
                  // Extra fingers pause the drag without ending it.
                  if (dragGesture.pointers.size() == 1 && dragSession.third == GestureMode.DRAGGING) {
                     Vec2 current = dragGesture.origin.position;
                     ProjectStore dragging = (ProjectStore) dragSession.first;
                     int pointerControlPoint = dragging.selectedIndex;
                     if (pointerControlPoint != -1) {
                        dragging.projector.screenToWorld(current);
                        // Each movement applies a SwitchTool with false, moving the selected point
                        // to the current world position.
                        SwitchTool stt = new SwitchTool(pointerControlPoint, (int)current.x, (int)current.y);
                        dragging.controller.applyAction(stt, false);
                     }
                  }
                  break;
               default:
                  break;
            }
      }
   }
}
