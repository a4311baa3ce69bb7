/*
 * Turns a one-finger pan into a single-axis move of the selection while the floor grid panel is
 * visible and its options are enabled. onRotate picks the axis from the selection's orientation
 * and scales the step by the camera's distance to the point written by fitCameraToSelection. For
 * each object it may replace the y or z step with the negated current coordinate once that
 * coordinate is within a distance-based threshold. It then moves the object either by setPosition
 * or by a filtered body translation, and calls placeChain with the loop index.
 */
package app.visualization.placement;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.PhysicBody;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D.Orientation;

import app.display.PhysicsMode;
import app.gesture.PanGesture;
import app.gesture.TouchGesture;
import app.render.CameraWrapper;
import app.scene3.CompositeObj;
import app.selection.SelectionManager;
import app.selection.SelectionSet;
import collection.InnerArray;
import editor.grid.FloorGrid;
import editor.grid.ToolMode;
import iteration.BodyFilter;
import app.geometry.Vec2;
import app.geometry.Vector32;
import camera.FovAdjustable;

public final class WallSnapBehavior extends RotateHandler {
  public WallSnapBehavior(
      SelectionManager selectionManager,
      FovAdjustable camera,
      ToolMode toolMode,
      FloorGrid floorGrid) {
    super(selectionManager, camera, toolMode, floorGrid);
  }

  public static boolean canPlace(
      CompositeObj compositeObject,
      InnerArray<BasicObj> selectedObjects,
      final PhysicBody newBody) {
    // Passed to the BodyFilter in onRotate so the moved object and the rest of the selection are
    // kept out of it.
    if (isFree(compositeObject, selectedObjects, newBody)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Whether the body is neither the object itself nor one of the selected objects
   */
  private static boolean isFree(CompositeObj compositeObject, InnerArray<BasicObj> selectedObjects, final PhysicBody newBody) {
    // Identity comparison for the object itself, list membership for the selection.
    return newBody != compositeObject && !selectedObjects.contains(newBody);
  }

  public final void register() {
    PanGesture.dispatcher.addListener(this);
  }

  @Override
  public final void unregister() {
    PanGesture.dispatcher.removeListener(this);
  }

  @Override
  public boolean canHandle(final TouchGesture rawGesture) {
    final PanGesture gesture = (PanGesture) rawGesture;
    // Accepts only while the grid panel is visible and enabled and exactly one pointer is down.
    return super.canHandle(gesture)
        && floorGrid.gridPanel.getVisibility()
        && floorGrid.gridPanel.options.enabled
        && gesture.pointers.size() == 1;
  }

  @Override
  public void onRotate(TouchGesture rawGesture) {
    final PanGesture panGesture = (PanGesture) rawGesture;
    final SelectionManager selectionManager = this.scene;
    if (!selectionManager.selection.items.isEmpty()) {
      Vector32 mVector32 = new Vector32();
      Vec2 vector2d = panGesture.velocity;
      SelectionSet selection = selectionManager.selection;
      // Must run before the distance below, which reads the point it writes into mVector32.
      selectionManager.fitCameraToSelection(mVector32);
      final CameraWrapper gdxCamera = (CameraWrapper) fovAdjustable;
      // Step scale is distance over 1500: at 4500 units the velocity is tripled.
      float distanceWallToObject = mVector32.distance(gdxCamera.getPosition()) / 1500;

      Vector32 s = null;

      switch (selection.orientation) {
        case floor:
          // Floor orientation moves along x from the vertical pan, inverted: vector2d.y of 10
          // gives (-10, 0, 0); horizontal pan is ignored.
          s = Vector32.UNIT_X.copy();
          s.scale(-vector2d.y);
          break;
        case wall:
          Vector32 cameraDirection = gdxCamera.getDirection().copy();
          cameraDirection.normalize();
          Vector32 unitZ = Vector32.UNIT_Z.copy();
          // Wall orientation moves along y from the horizontal pan, negated when the camera looks
          // toward negative z: direction (0, 0, -1) and x of 4 give (0, -4, 0).
          if (cameraDirection.dot(unitZ.x, unitZ.y, unitZ.z) < 0) {
            s = Vector32.UNIT_Y.copy();
            s.scale(-vector2d.x);
          } else {
            s = Vector32.UNIT_Y.copy();
            s.scale(vector2d.x);
          }
          break;
        default:
          // Other orientations produce a zero step.
          s = new Vector32();
          break;
      }
      // The distance factor applies to every orientation's step.
      s.scale(distanceWallToObject);

      Vector32 newPosition = new Vector32(); // where should it be ?
      Vector32 currentPosition = new Vector32(); // where is it ?

      for (int i = 0; i < selection.items.size; i++) {
        CompositeObj object = (CompositeObj) selection.items.get(i);

        currentPosition.set(object.getPosition());
        // newPosition is current plus the step and goes to placeChain with the position before the
        // move.
        newPosition.set(currentPosition.x, currentPosition.y, currentPosition.z);
        newPosition.add(s);

        Vector32 objectPosition = object.getPosition().copy(); // currently
        Vector32 newObjectPosition = objectPosition.copy();
        // This probe is current minus the step and is used only for the threshold tests below.
        newObjectPosition.sub(s.x, s.y, s.z);

        // Snap distance grows with the camera distance, up to 50
        float distToObject = gdxCamera.getPosition().distance(objectPosition);
        // The threshold grows with camera distance and is capped at 50: an object 1500 units away
        // gives ratio 0.5 and threshold 25.
        float distToObjectRatio = Math.min(distToObject / 3000f, 1);
        float maxUnclutchDistance = distToObjectRatio * 50;

        // Each test applies only to objects with the matching orientation, floor for y and wall
        // for z.
        boolean atFloorPosition =
            Math.abs(newObjectPosition.y) < maxUnclutchDistance
                && object.getOrientation() == Orientation.floor;
        boolean atWallPosition =
            Math.abs(newObjectPosition.z) < maxUnclutchDistance
                && object.getOrientation() == Orientation.wall;

        // A close coordinate's step becomes its negation: y of 10 with threshold 25 gives a y step
        // of -10.
        Vector32 v =
            new Vector32(
                s.x,
                atFloorPosition ? -objectPosition.y : s.y,
                atWallPosition ? -objectPosition.z : s.z);
        // Objects without physics get setPosition with v's components; others are translated
        // through the body filter.
        if (object.getPhysicMode() == PhysicsMode.NO_PHYSIC) {
          object.setPosition(v.x, v.y, v.z, true);
        } else {
          final InnerArray selectedObjects = selection.items;
          // A filter is built for each object over the current global body list.
          final BodyFilter filter = new BodyFilter(
                  body -> canPlace(object, selectedObjects, (PhysicBody) body),
                  Referencer.getInstance().getBodyList());
          object.translateBodyPosition(v, filter);
        }

        // placeChain gets the loop index, the target, the step and the position before the move.
        placeChain(i, newPosition, object, s, currentPosition);
      }
    }
  }
}
