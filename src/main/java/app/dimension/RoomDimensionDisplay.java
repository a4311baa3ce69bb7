/*
 * Shows the overall dimensions of all placed non-room objects as one box in the scene. The
 * constructor merges the world bounding boxes of the matching parts into a single Frustum and
 * stretches it down to the floor. It then builds the trail displayable and a white translucent
 * wall or floor segment. Finally, it labels each axis with the size rounded to 10 and converted to
 * the first room's unit. clear also unloads the grille texture and removes the segment. getOwner
 * returns null, so getComposite yields null for this display.
 */
package app.dimension;

import app.geometry2.Matrix42;
import dimensions.DimensionsComponent;
import app.scene3.CompositeObj;
import app.scene3.FurnitureDispatcher;
import app.scene3.LinkedFurniture;
import app.scene3.ShadedSegmentObj;
import app.scene7.TextStyle;
import app.display.Textures;
import app.placement.ObjectIterator;
import app.placement.PlacedObjectSet;
import objects.ComponentKeys;
import objects.ObjectComponent;
import app.descriptors.CountingDescriptor;
import app.garrenex.ProviderSwitch;
import app.vehicle.TrailEffect;
import measure.ComponentBase;
import measure.LengthUnit;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import collection.InnerArray;

import frustum.Frustum;

import iteration.Finder;

import app.geometry.Vector32;

import app.geometry.Color2;

import scene.render.Representation3D;
import scene.render.SceneRenderer;

import camera.FovAdjustable;

import assets.AssetDependency;

import java.util.Iterator;
import java.util.Map;

public final class RoomDimensionDisplay extends AbstractDimensionDisplay {
  public final Frustum shape;
  public final TrailEffect trail;
  public final ShadedSegmentObj dimensionLabel;

  /**
   * True only when the composite's orientation is the wall orientation.
   */
  public static boolean isWallObject(CompositeObj object) {
    Model3D.Orientation orientation = object.getOrientation();
    return orientation == Model3D.Orientation.wall;
  }

  /**
   * A part counts as dimensioned exactly when it carries an OBJECT component, whose world bounding
   * box the constructor reads.
   */
  public static boolean isDimensioned(BasicObj obj) {
    if (obj.hasComponent(ComponentKeys.OBJECT))
      return true;
    else
      return false;
  }

  public RoomDimensionDisplay(
    TextStyle service, FovAdjustable camera) {
    super(service);

    // Create a suitable shape
    PlacedObjectSet objects = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
    Frustum target = new Frustum();
    Matrix42 transform = new Matrix42();

    Iterator<CompositeObj> iterator = objects.iterator();
    while (((ObjectIterator) iterator).delegate.hasNext()) {
      CompositeObj object = iterator.next();
      if (object.isARoom())
        continue;
      Iterator<BasicObj> subIterator = object.filter(new FurnitureDispatcher(27)).iterator();
      while (subIterator.hasNext()) {
        BasicObj obj = subIterator.next();
        Frustum other = ((ObjectComponent) obj.getComponent(ComponentKeys.OBJECT)).worldBoundingBox;
        // Parts without a world bounding box add nothing.
        if (other == null) {
          continue;
        }
        // When both the part box and the accumulated box are degenerate, target only moves to the
        // part's center. Otherwise invalid part boxes are skipped, and the first valid one seeds
        // target as a zero-size box at its center before the 8 corners are merged in.
        if (!other.isDegenerate() || !target.isDegenerate()) {
          if (!other.isValid()) {
            continue;
          }
          if (!target.isValid()) {
            target.setCenteredBox(new Vector32(), new Vector32());
            target.applyMatrix(transform);
            Vector32 center = other.getCenter();
            target.setTranslation(center);
          }
          Vector32[] corners = other.getCorners();
          for (int i = 0; i < 8; i++) {
            Vector32 corner = corners[i];
            target.expandToPoint(corner);
          }
        } else {
          Vector32 center = other.getCenter();
          target.translation.set(center);
          target.updateMatrix();
        }
      }
    }
    Frustum shape = new Frustum(target);
    Vector32 min = shape.getMin();
    // A box floating above the floor is extended down to y 0, so a minimum of (100, 50, 200) also
    // takes in the point (100, 0, 200).
    if (min.y > 0) {
      float x = min.x;
      float z = min.z;
      Vector32 floor = new Vector32(x, 0, z);
      shape.expandToPoint(floor);
    }
    this.shape = shape;

    this.trail = service.textFill;

    update(camera);
    InnerArray trailObjects = trail.buildTrail(shape, camera);
    Vector32 center = shape.getCenter();
    Vector32 size = shape.getSize();
    // Create the details
    AssetDependency asset = (AssetDependency) app.scene2.SceneRenderer.getSkin().load(Textures.GRILLE_TEXTURE);

    // If any object matches FurnitureDispatcher(26), the shape is also stretched to its center
    // dropped to y 0. In that case the segment is a wall segment along Z, set back by half the
    // depth and sized by width and height. Otherwise it is a floor segment below the center, sized
    // by width and depth. size was taken before this stretch.
    if (Finder.findFirst(new FurnitureDispatcher(26), objects) != null) {
      Vector32 point = shape.getCenter();
      point.scale(1.0f, 0.0f, 1.0f);
      shape.expandToPoint(point);
      center.set(shape.getCenter());
      Vector32 axis = Vector32.UNIT_Z;

      Vector32 copy = center.copy();
      copy.add(0.0f, 0.0f, -size.z / 2.0f);
      dimensionLabel = new ShadedSegmentObj(null, axis, copy, size.x, size.y, new Color2(1.0f, 1.0f, 1.0f, 0.7f), asset, "Wall Dimension");
    } else {
      Vector32 axis = Vector32.UP;
      Vector32 copy = center.copy();
      copy.add(0.0f, -size.y / 2.0f, 0.0f);
      dimensionLabel = new ShadedSegmentObj(null, axis, copy, size.x, size.z, new Color2(1.0f, 1.0f, 1.0f, 0.7f), asset, "Floor Dimension");
    }
    // Create the component and add it to this object
    CountingDescriptor renderable = new CountingDescriptor(trailObjects, "SceneDimensionDisplay");
    // The trail objects become this display's renderable. The render component then takes its
    // shader priority from the text style.
    ComponentManager.addComponentsTo(this, new ProviderSwitch(renderable, 1));
    ((Representation3D) getComponent(SceneRenderer.renderKey)).shaderDescription.priority = service.priority;
    if (objects.hasItems()) {
      float gridPrecision = 10;
      // Each axis is rounded to the nearest multiple of 10, for example 1234.6 gives round(123.46)
      // = 123, then 1230.
      size.set(
        Math.round(size.x / gridPrecision) * gridPrecision,
        Math.round(size.y / gridPrecision) * gridPrecision,
        Math.round(size.z / gridPrecision) * gridPrecision);
      // The unit comes from the dimensions component of the first room. Each axis is multiplied by
      // its conversionFromMm factor before formatting, so with a factor of 0.1, 1230 is shown as
      // 123 with that unit's symbol.
      LengthUnit unit = ((ComponentBase) objects.getFirstRoom().model.getComponent(DimensionsComponent.dimensionsComponentId)).parameters.unit;
      Vector32 dimensions = size.copy();
      dimensions.scale(unit.conversionFromMm);
      updateDimensions(dimensions, unit.symbol);
    }
  }

  @Override
  public final void setProperties(Map properties) {
  }

  @Override
  public final void onObjectChanged(CompositeObj object) {
  }

  @Override
  public final void clear() {
    super.clear();
    // Unloads the grille texture loaded in the constructor, then removes the wall or floor
    // segment.
    app.scene2.SceneRenderer.getSkin().unload(Textures.GRILLE_TEXTURE);
    dimensionLabel.remove();
  }

  @Override
  public final Frustum getShape() {
    return shape;
  }

  @Override
  public final InnerArray createDisplayable(FovAdjustable sceneContext) {
    // Rebuilds the trail for the fixed shape computed in the constructor, using the given context.
    return trail.collectTrail(shape, sceneContext);
  }

  @Override
  public final CompositeObj getOwner() {
    return null;
  }

  @Override
  public final void applyEvent(LinkedFurniture event) {
  }
}
