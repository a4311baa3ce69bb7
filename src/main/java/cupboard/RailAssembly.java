package cupboard;

import material.types.Key;
import iteration.FilterIterator;
import app.mesh2.MaterialData;
import app.mesh2.NodeGroup;
import app.render.material.SceneMaterial;
import app.geometry.Quaternion2;
import scene.render.Representation3D;
import scene.render.SceneRenderer;
import app.scene3.CompositeObj;
import app.scene3.FurnitureDispatcher;
import app.scene3d.ModelRenderable;
import app.geometry.Vector32;
import collection.InnerArray;
import collection.InnerArrayIterator;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.ComposedObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Shadable;

import java.util.Iterator;

/**
 * A collection of {@link MaterialAttachment}'s bound into a {@link Shadable} logical unit
 * representing a rail assembly
 */
public final class RailAssembly extends ComposedObj implements Shadable {
  public final float width;
  public final float height;
  public final InnerArray baseRails;
  public InnerArray backRails;

  public RailAssembly(CompositeObj parent, float width, float height,
                      InnerArray userBottomRails,
                      InnerArray userTopRails,
                      String profile, Vector32 offset
  ) {
    super(parent);
    this.width = width;

    this.height = height;

    if (offset == null) {
      offset = new Vector32();
    }

    this.baseRails = userBottomRails;
    // Without top rails, backRails stays null and only the bottom attachment is built.
    if (userTopRails != null) {

      // copies of the top rail points, rotated then moved by the height and the offset
      final Quaternion2 buildAxisRotation = new Quaternion2();

      // Y axis (up in the profile) scaled to the height, then offset; with height 2000 and offset
      // (18,0,0) this is (18,2000,0).
      final Vector32 stickTo = Vector32.UNIT_Y.copy();
      stickTo.scale(height);

      stickTo.add(
          offset.x,
          offset.y,
          offset.z
      );

      final InnerArray coordinatesCopies =
          new InnerArray();
      final InnerArrayIterator walker = userTopRails.iterator();
      while (walker.hasNext()) {
        final Vector32 rotatedPoint = ((Vector32) walker.next()).copy();
        rotatedPoint.rotate(buildAxisRotation);
        // Moved by the height and offset, so the top rail keeps its profile (a component-wise
        // multiply flattened it to a line the height times as wide).
        rotatedPoint.add(stickTo);
        coordinatesCopies.add(rotatedPoint);
      }

      this.backRails = coordinatesCopies;
    }

    final float material__depth = this.width;

    // each attachment registers itself as a child of this assembly
    if (this.baseRails != null && !(this.baseRails).isEmpty()) {
      new MaterialAttachment(
          this,
          material__depth,
          this.baseRails,
          profile
      );
    }
    if (this.backRails != null && !(this.backRails).isEmpty()) {
      new MaterialAttachment(
          this, material__depth,
          this.backRails,
          profile
      );
    }

    // Centres the assembly: half the width along x, down by half the height.
    this.setPosition(material__depth / 2.0F, -this.height / 2.0F, 0.0F,
        false
    );

    // Called after the attachments exist so their materials are captured.
    this.backupMaterials();
  }

  public static boolean hasMaterialData(final SceneMaterial object) {
    return checkMaterialData(object);
  }

  private static boolean checkMaterialData(final SceneMaterial object) {
    // Materials without user data are skipped; setEntityId casts user data to MaterialData.
    return object.getUserData() != null;
  }

  public final void setEntityId(final String itemUid) {

    final Iterator children = this.getComposedChildren().iterator();
    while (children.hasNext()) {
      final BasicObj object = (BasicObj) children.next();
      if (object == null) {
        continue;
      }

      final Representation3D container =
          (Representation3D) object.getComponent(SceneRenderer.renderKey);
      if (container == null) {
        continue;
      }

      final ModelRenderable model = (ModelRenderable) container.renderable;

      final NodeGroup node = model.renderer;

      // Only materials passing the dispatcher filter with code 22 get the item id.
      final Iterator materials = new FilterIterator(new FurnitureDispatcher(22), node);
      while (materials.hasNext()) {
        ((MaterialData) ((SceneMaterial) materials.next()).getUserData()).info.id = itemUid;
      }
    }

    // Stored again so the id survives a later material restore.
    this.backupMaterials();
  }

  @Override public final void createAttribute(final String display, final Key key, final Object var) { }

  @Override public final void updateAttribute(final String display, final Key key, final Object var) { }

  @Override public final void createAttribute(final Key key, final Object value) { }
}
