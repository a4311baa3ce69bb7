/*
 * Wraps an ARCore plane for the scene. The constructor places the plane's center pose under
 * baseLocation, scales its translation and extent from meters by 1000, and builds a PlaneMesh of
 * its polygon.
 */
package augmented.reality;

import com.google.ar.core.Plane;

import app.core.ValueUtils;
import app.geometry.Vec2;
import app.geometry2.Matrix42;
import tracking.PlaneOrientation;
import tracking.TrackedPlane;
import app.geometry.Vector32;

public final class DetectedPlane implements TrackedPlane {
  public final Vec2 extent;

  public final Plane plane;

  public final PlaneMesh mesh;

  public final Matrix42 poseNode;

  public final String label;

  public final boolean tracked;

  public final PlaneOrientation getOrientation() {
    PlaneOrientation o_math;
    // Both upward and downward facing planes count as horizontal; every other type is VERTICAL.
    if (this.plane.getType()
            == com.google.ar.core.Plane.Type.HORIZONTAL_DOWNWARD_FACING
        || this.plane.getType()
            == com.google.ar.core.Plane.Type.HORIZONTAL_UPWARD_FACING) {
      o_math = PlaneOrientation.HORIZONTAL;
    } else {
      o_math = PlaneOrientation.VERTICAL;
    }
    return o_math;
  }

  public DetectedPlane(Plane plane, Matrix42 baseLocation, boolean isTracked) {
    super();
    if (plane == null) {
      throw new NullPointerException("plane cannot be null");
    }
    this.plane = plane;
    this.tracked = isTracked;
    this.label = "Plane" + plane.hashCode();
    float[] poseMatrix = new float[16];
    // The center pose is written as a 16-float 4x4 matrix starting at offset 0.
    plane.getCenterPose().toMatrix(poseMatrix, 0);

    this.poseNode = baseLocation.copy();
    this.poseNode.multiply(new Matrix42(poseMatrix));
    // Scale up from meters into scene units
    Vector32 arPosition = poseNode.getTranslation().copy();
    arPosition.scale(1000.0F);
    poseNode.setTranslation(
        arPosition.x,
        arPosition.y,
        arPosition.z);
    // The mesh name is the label with a Mesh- prefix.
    this.mesh = new PlaneMesh(ValueUtils.concat("Mesh-", this.label), plane, null);
    // Extent takes X and Z from the plane: 1.2 m by 0.8 m becomes (1200, 800).
    float arExtentX = plane.getExtentX() * 1000.0F;
    float arExtentY = plane.getExtentZ() * 1000.0F;
    this.extent = new Vec2(arExtentX, arExtentY);

    Vector32.ZERO.copy().mul(poseNode);
  }
}
