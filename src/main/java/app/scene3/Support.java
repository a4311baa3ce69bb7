/*
 * Each update moves the support along the camera's line of sight. In floor mode it goes to where
 * the camera ray meets its plane and turns to face the camera. In axis mode it moves along
 * origin's direction from axisPoint, to the height the view line reaches there. Every transform
 * change also reaches applyPlaneUpdate, which draws, raises or tears down the attached sketch's
 * guide strip according to the sketch state. Created active and without physics, it hands its
 * matrix to a click listener as a ListeningObj.
 */
package app.scene3;

import app.display.PhysicsMode;
import app.finder.SquareSceneProvider;
import app.geometry2.Matrix42;
import graphics.RenderLayerKey;
import app.intersection.Plane;
import app.intersection.Ticket;
import app.render.CameraWrapper;
import camera.FovAdjustable;
import camera.FovAdjustable;
import app.geometry.Vector32;
import transform.ComponentTypes;
import transform.TransformComponent;
import collection.InnerArray;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

/**
 * A support placed into the project "world", converting the camera's line of sight into a 3D
 * position: either where it meets the floor or a point along a vertical axis.
 */
public final class Support extends ListeningObj {
  public final FovAdjustable scene;
  /**
   * Used only in axis mode: its normalized direction is the line the support moves along from
   * axisPoint, so it must be set and non-zero before an axis update.
   */
  public Vector32 origin;
  public Vector32 axisPoint;
  public SupportKind type;
  public final Plane plane;
  /** Sketch whose guide lines follow this support, if any. */
  public SketchUpdateListener sketch;
  /** Whether the support is shown for its sketch: the sketch takes points only while it is. */
  public boolean visible;

  public Support(BasicObj basicObj, FovAdjustable scene) {
    super(basicObj);
    setPhysicMode(PhysicsMode.NO_PHYSIC);
    setPhysicalSupport(false);
    type = SupportKind.SUPPORT_FLOOR;
    plane = new Plane(Vector32.UP, new Vector32());
    this.scene = scene;
    ComponentManager.addComponentsTo(this, new SquareSceneProvider());
    new Vector32();
    // Created active, so a click hands the matrix to any listener at once.
    active = true;

    ((TransformComponent) getComponent(ComponentTypes.TRANSFORM))
        .addListener(new UpdateDispatcher(this, 0));
  }

  public static void onMatrixUpdate(Support support, Matrix42 matrix42) {
    support.applyPlaneUpdate(matrix42);
  }

  private void applyPlaneUpdate(Matrix42 matrix42) {
    // Without an attached sketch, matrix changes are ignored; the ordinal of the sketch's state
    // picks drawing, raising or teardown.
    if (sketch != null) {
      Vector32 v1 = matrix42.getTranslation();
      RoomSketchObj sketch = this.sketch.owner;
      switch (sketch.state.ordinal()) {
        case 0:
          // Draw guide strip
          if (sketch.controller.getVisibility() && !sketch.points.isEmpty()) {
            // The old strip is removed before a new one is built, so at most one guide strip runs
            // from the last sketch point to the support.
            if (sketch.guideStrip != null) {
              sketch.guideStrip.remove();
            }
            final InnerArray points =
                new InnerArray();
            points.add(sketch.points.get(sketch.points.size - 1));
            points.add(v1);
            sketch.guideStrip = new LineStripObj(sketch, LineStripObj.defaultStyle, points);
          } else if (sketch.guideStrip != null) {
            sketch.guideStrip.remove();
          }
          break;
        case 1:
          // Raise the outline up to the pointer height
          if (v1.y < ((Vector32) sketch.points.get(0)).y) {
            v1.y = ((Vector32) sketch.points.get(0)).y;
          }
          if (sketch.guideStrip != null) {
            sketch.guideStrip.remove();
          }

          final InnerArray points =
              new InnerArray();
          points.add(sketch.points.get(sketch.points.size - 1));
          points.add(v1);

          final float height = v1.y;

          // For each pair of neighbouring points, it adds the base point and its raised copy, then
          // the raised segment to the next point, each raised by v1.y; three points give 2 + 8 =
          // 10 vertices.
          for (int i = 0; i < sketch.points.size - 1; ++i) {
            points.add(sketch.points.get(i));
            Vector32 point = ((Vector32) sketch.points.get(i)).copy();
            point.add(0.0f, height, 0.0f);
            points.add(point);
            point = ((Vector32) sketch.points.get(i)).copy();
            point.add(0.0f, height, 0.0f);
            points.add(point);
            point = ((Vector32) sketch.points.get(i + 1)).copy();
            point.add(0.0f, height, 0.0f);
            points.add(point);
          }
          sketch.guideStrip = new LineStripObj(sketch, RenderLayerKey.DEFAULT, points);
          break;
        case 2:
          // Remove the guide strip
          sketch.guideStrip.remove();
          // Remove the support from the sketch
          if (sketch.controller != null) {
            sketch.controller.sketch = null;
            sketch.controller.remove();
            sketch.controller = null;
          }
          break;
        default:
          break;
      }
    }
  }

  @Override
  public final void update(FovAdjustable updateContext) {
    // Placement runs only while isVisible; super.update runs in every case.
    if (isVisible) {
      final CameraWrapper wrap = (CameraWrapper) scene;
      Vector32 cameraPosition = wrap.getPosition().copy();
      final Vector32 camLookAt = cameraPosition.copy();
      Vector32 camDirection = wrap.getDirection();
      camDirection = camDirection.copy();
      // The look-at point is the camera position plus its direction scaled by the camera's
      // distance from the origin: camera (0,3,4) with direction (0,0,-1) gives (0,3,-1).
      camDirection.scale(cameraPosition.length());
      camLookAt.add(camDirection.x, camDirection.y, camDirection.z);

      Vector32 pos2;
      Vector32 up2;
      Vector32 lookAt;

      switch (type) {
        case SUPPORT_AXIS:
          final Vector32 lineOrigin =
              new Vector32(cameraPosition.x, cameraPosition.y, cameraPosition.z);
          final Vector32 lineDestination = new Vector32(camLookAt.x, camLookAt.y, camLookAt.z);
          Vector32 d = lineDestination.copy();
          d.sub(lineOrigin.x, lineOrigin.y, lineOrigin.z);
          d.normalize();
          Vector32 l = axisPoint.copy();
          l.add(0.0f, cameraPosition.y, 0.0f);
          l.sub(lineOrigin.x, lineOrigin.y, lineOrigin.z);
          l.normalize();
          // The support moves only when the raised axis point lies ahead of the view, that is,
          // when the dot product is positive.
          if ((d.dot(l.x, l.y, l.z)) > 0) {
            Vector32 d1 = d.copy();
            d1.scale(1.0f, 0.0f, 1.0f);
            // Here d·d1 equals |d1|², so the angle is the view's tilt from horizontal, and sign
            // negates it when looking down.
            double angle = Math.acos(d.dot(d1.x, d1.y, d1.z) / d1.length());
            float sign = 1.0f;
            if (d.copy().dot(Vector32.UP) < 0) {
              sign = -1.0f;
            }
            double opp = cameraPosition.y;
            final Vector32 horizontal =
                new Vector32(axisPoint.x - cameraPosition.x, 0.0f, axisPoint.z - cameraPosition.z);
            double adj = horizontal.length();
            double tangent = Math.tan(angle);
            // eyeDist is the height where the view line crosses the axis: a camera at y 2, looking
            // 45 degrees down at an axis 2 away horizontally, gives 1·2·(-1) + 2 = 0.
            float eyeDist = (float) (tangent * adj * sign + opp);
            Vector32 target = axisPoint.copy();
            Vector32 rayNormal = origin.copy();
            rayNormal.normalize();
            rayNormal.scale(eyeDist);
            target.add(rayNormal.x, rayNormal.y, rayNormal.z);
            this.setPosition(target.x, target.y, target.z, false);
          }
          break;
        case SUPPORT_FLOOR:
          Vector32 rayOrigin = new Vector32();
          final Vector32 rayDirection = new Vector32();

          rayOrigin.set(cameraPosition);
          rayDirection.set(wrap.getDirection());
          rayDirection.normalize();

          final Vector32 planeNormal = plane.normal;
          // Ray parameter t = -(origin·n + offset) / (direction·n); a ray parallel to the plane
          // gets t 0 only when its origin's dot with the normal is 0, and otherwise no position is
          // set.
          final float denominator = rayDirection.dot(planeNormal);
          float val;
          Ticket optTimeOfIntersection;

          // Compute time of intersection of the line with the plane
          if (denominator != 0.0f) {
            val = -(rayOrigin.dot(planeNormal.x, planeNormal.y, planeNormal.z) + plane.offset) / denominator;
            optTimeOfIntersection = new Ticket(val);
          } else if (rayOrigin.dot(planeNormal.x, planeNormal.y, planeNormal.z) == 0.0f) {
            optTimeOfIntersection = new Ticket(0.0f);
          } else {
            optTimeOfIntersection = Ticket.NONE;
          }

          // We synchronously set the position
          if (optTimeOfIntersection.isPresent()) {
            pos2 = rayDirection.copy();
            pos2.scale(optTimeOfIntersection.value);
            pos2.add(rayOrigin);
            this.setPosition(pos2, false);
          }

          // We synchronously set the rotation, facing the camera on the horizontal plane
          lookAt = wrap.getDirection().copy();
          // The reversed view direction is flattened onto the horizontal plane, so the support
          // turns only about the vertical.
          lookAt.scale(-1.0f, 0.0f, -1.0f);
          lookAt.normalize();
          // The front (+Z) is turned toward the camera about the vertical, as in ViewFinder.
          up2 = Vector32.UNIT_Z.copy();
          this.setRotation(up2, lookAt, false);
          break;
        default:
          break;
      }
    }
    super.update(updateContext);
  }

  @Override
  public boolean getVisibility() {
    return visible;
  }
}
