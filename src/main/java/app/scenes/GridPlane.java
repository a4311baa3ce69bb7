/*
 * Builds a ground grid mesh once, in the constructor. The mesh has 40 lines parallel to X and 40
 * parallel to Z in the grid color, skipping the middle position. It adds two axis-colored lines
 * through the origin along X and Z. The mesh is placed on an object that has no physics, cannot be
 * selected and starts hidden. The constructor also registers a pan listener, and each applied
 * scene state has its position, scale and origin copied into transform; captured states are
 * ignored.
 */
package app.scenes;

import app.display.PhysicsMode;
import app.gesture.PanGesture;
import app.model.furniture.Placement;
import app.observable.PublishSubject;
import app.scene3.UpdateDispatcher;
import app.scene8.ColoredObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.SceneScaleHandler;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import app.geometry.Vec2;
import app.geometry.Vector32;
import app.geometry.Color2;
import meshes.LineMeshBuilder;
import scene.render.SceneRenderer;
import scene.render.Representation3D;
import scene2.SceneStateListener;
import camera.FovAdjustable;

/**
 * Draws a plane grid of lines, plus 2 lines along the X and Z spatial axes.
 */
public final class GridPlane implements SceneStateListener {
  public final FovAdjustable camera;
  public final ColoredObj node;
  public boolean visible;
  public Vector32 endPose;
  public Vector32 startPose;
  public final PublishSubject scheduler;
  public final Placement transform;
  public final UpdateDispatcher panListener;

  public final Vec2 vertexBuilder = new Vec2();

  public GridPlane(final SceneScaleHandler context) {
    camera = context.getCamera();
    final Color2 gridColor = ColoredObj.GRID_COLOR;
    final ColoredObj obj = new ColoredObj(null);
    final Vector32 cursor = new Vector32();
    final Vector32 terminus = new Vector32();
    final LineMeshBuilder floor = new LineMeshBuilder(0);
    // With half size 10000 and 40 slices the spacing is 10000 / 20 = 500 units, so the 41 loop
    // positions run from -10000 to 10000.
    final float halfRoomSize = 10000.0f;
    // distance between two neighbouring lines: 40 slices across the whole grid
    final float sliceSize = halfRoomSize / (40 / 2F);
    float currentLine;
    for (int i = 0; i < 41; i++) {
      // the center line is drawn separately as an axis.
      if (i == 20) continue;
      // Get the line bound values
      currentLine = sliceSize * (i) - halfRoomSize;
      // Lines run along X at z = currentLine; i = 0 gives z = -10000, i = 40 gives z = 10000, and
      // the skipped i = 20 would give z = 0.
      cursor.set(-halfRoomSize, 0, currentLine);
      terminus.set(halfRoomSize, 0, currentLine);
      floor.addLine(cursor, terminus, gridColor);
    }
    for (int i = 0; i < 41; i++) {
      // the center line is drawn separately as an axis.
      if (i == 20) continue;
      // Get the line bound values
      currentLine = sliceSize * (i) - halfRoomSize;
      // Second pass: lines run along Z at x = currentLine, from z = +10000 to z = -10000.
      cursor.set(currentLine, 0, halfRoomSize);
      terminus.set(currentLine, 0, -halfRoomSize);
      floor.addLine(cursor, terminus, gridColor);
    }

    cursor.set(-halfRoomSize, 0, 0);
    terminus.set(halfRoomSize, 0, 0);
    // Axis lines pass copies of the reused cursor and terminus vectors and use AXIS_COLOR instead
    // of the grid color.
    floor.addLine(cursor.copy(), terminus.copy(), ColoredObj.AXIS_COLOR);

    cursor.set(0, 0, halfRoomSize);
    terminus.set(0, 0, -halfRoomSize);
    floor.addLine(cursor.copy(), terminus.copy(), ColoredObj.AXIS_COLOR);

    // Components must be attached before the render component can be fetched to set its line width
    // to 5.
    ComponentManager.addComponentsTo(obj, floor);
    ((Representation3D) obj.getComponent(SceneRenderer.renderKey)).shaderDescription.lineWidth =
        5.0f;

    obj.setPhysicalSupport(false);
    obj.setPhysicMode(PhysicsMode.NO_PHYSIC);
    obj.setSelectable(false);

    this.node = obj;
    visible = false;
    // Starts hidden with no poses; GridScreen shows it and fills in startPose and endPose.
    node.hide();
    startPose = null;
    endPose = null;
    scheduler = new PublishSubject();
    transform = new Placement();
    // The listener goes on the shared PanGesture dispatcher here and is removed in
    // GridScreen.unregister.
    panListener = new UpdateDispatcher(this, 12);
    PanGesture.dispatcher.addListener(panListener);
  }

  @Override
  public final void onStateCaptured(Placement paramPlacement) {

  }

  @Override
  public final void onStateApplied(Placement paramPlacement) {
    // Only position, scale and origin are copied, component by component, so later changes to
    // paramPlacement do not move transform.
    transform.position.set(
            paramPlacement.position.x, paramPlacement.position.y, paramPlacement.position.z);
    transform.scale.set(
            paramPlacement.scale.x, paramPlacement.scale.y, paramPlacement.scale.z);

    transform.origin.set(
            paramPlacement.origin.x, paramPlacement.origin.y, paramPlacement.origin.z);
  }
}
