/*
 * Turns a one-finger pan into a translation of the current selection while the floor grid panel is
 * hidden or its options are disabled. onRotate maps the pan velocity to a 3D step chosen by the
 * selection's orientation. It scales the step by the camera's distance to the point written by
 * fitCameraToSelection and hands it to moveAll. moveAll calls moveObject and then placeChain for
 * each selected object in iteration order. moveObject moves the object through a body filter that
 * excludes the object and the selection, then optionally snaps and aligns it.
 */
package app.visualization.placement;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.PhysicBody;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D.Orientation;

import app.display.PhysicsMode;
import app.gesture.PanGesture;
import app.gesture.TouchGesture;
import app.placement.ManipulatorSettings;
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
import app.geometry.Quaternion2;
import camera.FovAdjustable;

public final class OrientationAlignBehavior extends RotateHandler {
  public OrientationAlignBehavior(
      SelectionManager selectionManager,
      FovAdjustable camera,
      ToolMode toolMode,
      FloorGrid floorGrid) {
    super(selectionManager, camera, toolMode, floorGrid);
  }

  /**
   * Whether the body is neither the object itself nor one of the selected objects
   */
  public static boolean canPlace(
          BasicObj object, InnerArray<BasicObj> selectedObjects, final PhysicBody newBody) {
    // Used as the BodyFilter predicate in moveObject, so bodies of the moving selection are kept
    // out of the filter.
    if (isFree(object, selectedObjects, newBody)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Whether the body is neither the object itself nor one of the selected objects
   */
  private static boolean isFree(BasicObj object, InnerArray<BasicObj> selectedObjects, final PhysicBody newBody) {
    // Identity comparison for the object itself, list membership for the selection.
    return newBody != object && !selectedObjects.contains(newBody);
  }

  public final void register() {
    // Pan events reach this handler only between register and unregister.
    PanGesture.dispatcher.addListener(this);
  }

  @Override
  public final void unregister() {
    PanGesture.dispatcher.removeListener(this);
  }

  @Override
  public boolean canHandle(final TouchGesture rawGesture) {
    final PanGesture gesture = (PanGesture) rawGesture;
    // The grid condition is the opposite of WallSnapBehavior.canHandle, so the two split
    // single-pointer pans by grid state.
    return super.canHandle(gesture)
        && (!floorGrid.gridPanel.getVisibility() || !floorGrid.gridPanel.options.enabled)
        && gesture.pointers.size() == 1;
  }

  @Override
  public void onRotate(TouchGesture rawGesture) {
    final PanGesture panGesture = (PanGesture) rawGesture;
    final SelectionManager selectionManager = this.scene;
    if (selectionManager.selection.isNotEmpty()) {
      // This is the gesture's own velocity object, so negating its x below also changes the
      // gesture's value.
      Vec2 vector2d = panGesture.velocity;
      SelectionSet selection = selectionManager.selection;
      final Orientation appliedOrientation = selection.orientation;
      final CameraWrapper gdxCamera = (CameraWrapper) fovAdjustable;

      // Horizontal camera direction
      Vector32 cameraDirection = gdxCamera.getDirection().copy();
      // Dropping y and normalizing gives the horizontal look direction: (0.6, -0.8, 0) becomes (1,
      // 0, 0).
      cameraDirection.y = 0;
      cameraDirection.normalize();

      Vector32 s = null;
      switch (appliedOrientation) {
        case floor:
          // define apparent movement axis
          Quaternion2 axisRotation = new Quaternion2();
          Vector32 up = Vector32.UNIT_Z.copy();
          up.scale(-1);
          // The rotation takes the forward axis (-z) to the camera's horizontal direction, so an
          // upward pan moves the object away from the camera.
          axisRotation.set(up, cameraDirection);

          // apply rotation to movement
          s = new Vector32(vector2d.x, 0, vector2d.y);
          // Before rotation, pan x maps to world x and pan y to world z.
          s.rotate(axisRotation);
          break;
        case wall:
          // Horizontal pan goes to x and vertical pan to negative y; x is negated when the dot
          // product with +Y is non-negative.
          cameraDirection = cameraDirection.copy();
          cameraDirection.normalize();
          Vector32 unitY = Vector32.UNIT_Y.copy();
          if (cameraDirection.dot(unitY.x, unitY.y, unitY.z) >= 0) {
            vector2d.x = -vector2d.x;
          }
          s = new Vector32(vector2d.x, -vector2d.y, 0);
          break;
        case floor_and_wall:
          cameraDirection = cameraDirection.copy();
          cameraDirection.normalize();
          Vector32 unitY2 = Vector32.UNIT_Y.copy();
          if (cameraDirection.dot(unitY2.x, unitY2.y, unitY2.z) >= 0) {
            vector2d.x = -vector2d.x;
          }
          // Only the horizontal pan is used; vertical pan is ignored for this orientation.
          s = new Vector32(vector2d.x, 0, 0);
          break;
        default:
          // Other orientations yield a zero step, but moveAll still runs.
          s = new Vector32();
          break;
      }
      Vector32 boundingBoxMaxPoint = new Vector32();
      // Fills boundingBoxMaxPoint, whose distance to the camera scales the step.
      selectionManager.fitCameraToSelection(boundingBoxMaxPoint);
      // The step grows with that distance: at 3000 units the velocity is doubled, at 750 halved.
      s.scale(boundingBoxMaxPoint.distance(gdxCamera.getPosition()) / 1500);

      // Magnetism is always requested for pan moves.
      moveAll(selection.items, s, true);
    }
  }

  /**
   * Moves the object by the given delta
   */
  public final void moveObject(
      final BasicObj object, final Vector32 deltaPosition, final boolean applyMagnetism) {
    // A null object is ignored.
    if (object == null) {
      return;
    }
    final InnerArray selectedObjects = scene.selection.items;
    // The filter is rebuilt on each call over the current global body list.
    final BodyFilter filter = new BodyFilter(
            body -> canPlace(object, selectedObjects, (PhysicBody) body),
            Referencer.getInstance().getBodyList());
    // Body translation is used only when magnetism is requested and the object has physics;
    // otherwise setPosition receives the delta's components.
    if (applyMagnetism && object.getPhysicMode() != PhysicsMode.NO_PHYSIC) {
      object.translateBodyPosition(deltaPosition, filter);
    } else {
      object.setPosition(deltaPosition.x, deltaPosition.y, deltaPosition.z, true);
    }

    // Snap to a nearby body when enabled
    PhysicBody newBody = null;
    // Snapping runs after either move branch; newBody stays null when snapping is off and is then
    // passed as is to alignBehind.
    if (ManipulatorSettings.snapEnabled) {
      newBody = object.applyMagnetism(filter, deltaPosition);
    }

    // Align objects
    if (ManipulatorSettings.showGuides) {
      object.alignBehind(newBody, filter);
    }
  }

  /**
   * Move selected objects and set their position
   */
  public final void moveAll(final Iterable selectedObjects, final Vector32 vector, final boolean applyMagnetism) {
    Vector32 currentPosition = new Vector32();
    Vector32 stepPosition = new Vector32();

    int index = 0;
    for (final CompositeObj object : (Iterable<CompositeObj>) selectedObjects) {
      // stepPosition holds the position before the move and currentPosition the intended target,
      // old position plus vector.
      stepPosition.set(object.getPosition());
      currentPosition.set(stepPosition.x, stepPosition.y, stepPosition.z);
      currentPosition.add(vector);

      // moveObject receives the delta itself, not the target.
      moveObject(object, vector, applyMagnetism);

      // placeChain gets the object's index in iteration order plus its before and target
      // positions.
      placeChain(index, currentPosition, object, vector, stepPosition);
      index++;
    }
  }
}
