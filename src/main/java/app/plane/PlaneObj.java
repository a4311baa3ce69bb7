/*
 * Scene object for one tracked plane, with a hidden mesh and a hidden crop mask as children; the
 * plane itself is attached later.
 */
package app.plane;

import app.events2.ModelObj;
import app.geometry2.Matrix42;
import app.geometry.Color2;
import app.scene3.DimensionObj;
import app.shape.ShapeParams;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.ComposedObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import tracking.TrackedPlane;

public final class PlaneObj extends ComposedObj {

  public TrackedPlane plane;
  public final ModelObj mesh;
  public DimensionObj cropMask;

  public PlaneObj() {
    super(null);

    // Each channel is 0.2 + 0.6 × a random value in [0, 1), so it lies in [0.2, 0.8). Planes
    // therefore get varied mid-range colours at alpha 0.7.
    final Color2 color =
        new Color2(
            (float) Math.random() * 0.6f + 0.2f,
            (float) Math.random() * 0.6f + 0.2f,
            (float) Math.random() * 0.6f + 0.2f,
            0.7f);
    final Matrix42 transform = new Matrix42();
    final ShapeParams params = new ShapeParams(1, 1, transform, color);
    mesh = new ModelObj(this);
    ComponentManager.addComponentsTo(mesh, params);
    mesh.hide();

    cropMask = new DimensionObj(this);
    cropMask.hide();

    plane = null;
  }
}
