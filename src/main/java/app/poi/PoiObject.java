/*
 * Base for scene markers placed under a composite object. Each one gets a PoiComponent at
 * construction, and subclasses supply refreshComponent. The overlay is rebuilt by removing the
 * overlay engine and adding a VeldeToData with a style, the scale and the last screen position.
 * update projects the world position through the camera and moves the overlay there, and
 * setVisibility switches between the selected look and the normal one. Pick rays never hit a
 * marker.
 */
package app.poi;

import app.render.CameraWrapper;
import app.scene3.CompositeObj;
import camera.FovAdjustable;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import frustum.Frustum;
import app.dispatch.Intersection;
import app.geometry.Vec2;
import app.geometry.Vector32;
import overlay.OverlayComponent;
import overlay.OverlayEngine;
import collision.PickRay;
import veldeto.VeldeTo;
import veldeto.VeldeToData;

public abstract class PoiObject extends SimpleObj {
  /**
   * One box size shared by every marker in getObjectBoundingBox.
   */
  public static final Vector32 DEFAULT_SIZE = new Vector32(10.f, 10.f, 10.f);
  /**
   * Direction the bounding box extends from the position, which ConfigPoint sets to its rotated up
   * axis.
   */
  public final Vector32 offset = new Vector32(0.f, 1.0f, 0.f);
  /**
   * Last projected screen position, reused whenever the overlay is rebuilt.
   */
  public final Vec2 componentPosition = new Vec2();
  /**
   * Null until the first setVisibility, so the first call on a point with an overlay always
   * rebuilds it.
   */
  public PoiVisibility visibility;
  public float scale;
  /**
   * When false, update leaves the overlay where it is.
   */
  public boolean followsWorld = true;

  public PoiObject(final BasicObj parent) {
    super(parent);
    ComponentManager.addComponentsTo(
        this, new PoiComponentKey(PoiComponent.TYPE_ID));
  }

  public abstract void refreshComponent();

  public void select3() {
    // Removing the overlay engine first lets the new SELECTED data attach a fresh overlay.
    ComponentManager.removeEngineFrom(this, OverlayEngine.TYPE_ID);

    VeldeToData r =
        new VeldeToData(PoiStyle.SELECTED, scale);
    float x = componentPosition.x;
    float y = componentPosition.y;
    Vec2 position = r.position;
    position.x = x;
    position.y = y;

    ComponentManager.addComponentsTo(this, r);
  }

  public final CompositeObj getParentPoi() {
    // The parent must be a CompositeObj, or this cast throws.
    return (CompositeObj) super.getParent();
  }

  public final CompositeObj getRootPoi() {
    return (CompositeObj) super.getRootParent();
  }

  /**
   * The scale is also applied as the point render's alpha, so a scale of 0 hides the marker.
   * A point left without its overlay (an unloaded furniture's) only records it.
   */
  public void setScale2(float scale) {
    this.scale = scale;
    OverlayComponent c =
        (OverlayComponent)
            getComponent(OverlayEngine.TYPE_ID);
    if (c != null && c.element instanceof VeldeTo) {
      ((VeldeTo) c.element).alpha = scale;
    }
  }

  public void setVisibility(PoiVisibility vis) {
    OverlayComponent c = (OverlayComponent) getComponent(OverlayEngine.TYPE_ID);
    // The overlay is rebuilt only when one exists and the state changes, but the new state is
    // stored either way.
    if (c != null
        && vis != visibility) {
      if (vis == PoiVisibility.POI_FOCUS) {
        select3();
      } else {
        refreshComponent();
      }
    }
    visibility = vis;
  }

  @Override
  public final Frustum getObjectBoundingBox() {
    Vector32 bbCenter = getPosition().copy();

    Vector32 offset = this.offset;
    // The center moves along offset by half the box size projected on it. With offset (0,1,0) and
    // size 10, the dot product is 10, so the center sits 5 units above the position.
    bbCenter.add((Vector32) offset.copy().scale(
        DEFAULT_SIZE.dot(offset.x, offset.y, offset.z)
            / 2.f));

    Vector32 x = Vector32.ZERO;
    Vector32 y = x.copy();
    // y ends as the negated offset.
    y.sub(offset);

    return new Frustum(DEFAULT_SIZE, y, x, offset, bbCenter);
  }

  @Override
  public final boolean isARoom() {
    return false;
  }

  @Override
  public final void update(FovAdjustable adapter) {
    OverlayComponent c = (OverlayComponent) getComponent(OverlayEngine.TYPE_ID);
    // Points that do not follow the world, or that have no overlay, keep their old screen
    // position.
    if (followsWorld
        && c != null) {
      Vector32 pos = getWorldPosition();

      float x = pos.x;
      float y = pos.y;
      float z = pos.z;

      // Screen position of the point, the overlay follows it.
      Vector32 p = ((CameraWrapper) adapter).project(x, y, z);
      float px = p.x;
      float py = p.y;

      componentPosition.x = px;
      componentPosition.y = py;

      c.setPosition(px, py);
    }
  }

  @Override
  public final Intersection intersect(PickRay ray) {
    // Always NONE, so picking never selects a marker.
    return Intersection.NONE;
  }

  @Override
  public CompositeObj getParent() {
    return (CompositeObj) super.getParent();
  }

  @Override
  public BasicObj getRootParent() {
    return (CompositeObj) super.getRootParent();
  }
}
