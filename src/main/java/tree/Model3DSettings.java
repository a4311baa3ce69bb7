package tree;

import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D.AxisPosition;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D.MarkerCenter;

import app.display.PhysicsMode;

import app.model.furniture.Furniture2;

import app.geometry.Vector32;

import app.scene.animation.ToolbarConfig;

/**
 * Snapshot of a furniture's display settings, with defaults for any axis or marker left unset.
 */
public final class Model3DSettings {
  public final boolean locked;
  public final boolean selected;
  public final Model3D.MarkerCenter markerCenter;
  public final Model3D.AxisPosition xAxis;
  public final Model3D.AxisPosition yAxis;
  public final Model3D.AxisPosition zAxis;
  public final Vector32 maxBound;
  public final ToolbarConfig toolbarConfig;
  public final boolean resizable;
  /**
   * The only non-final field; the constructor never sets it, so it stays null until assigned.
   */
  public PhysicsMode physicsMode;
  public final boolean movable;
  public final boolean visibleFlag;
  /** Whether the furniture takes part in placement (its points hide inside other models). */
  public final boolean enabled;
  /** The furniture and its linked furniture are placed and selected as one set. */
  public boolean linked;
  /** Its zones are selected one at a time (the first zone by default). */
  public boolean zoneSelection;
  /** The POIs of its linked furniture are offered with its own. */
  public boolean nestedPois;
  /** Drawn with blending: a pick on it counts per zone, and selection skips excluded zones. */
  public final boolean transparent;
  /** The furniture casts a shadow; a long click on it may select it while picking is off. */
  public final boolean hasShadows;
  /** Points of interest that are not visible are faded out (never set from the furniture). */
  public boolean hidesInvisiblePois;

  /** Whether the object takes part in editing (its dimensions are measured when picked); on by default. */
  public boolean active = true;

  public Model3DSettings(Furniture2 furniture2) {
    this.locked = furniture2.locked;
    this.selected = furniture2.selected;
    Model3D.MarkerCenter markerValue = furniture2.markerCenter;
    this.markerCenter = markerValue == null ? Model3D.MarkerCenter.CENTER : markerValue;
    Model3D.AxisPosition xValue = furniture2.xAxis;
    this.xAxis = xValue == null ? Model3D.AxisPosition.CENTER : xValue;
    Model3D.AxisPosition yValue = furniture2.yAxis;
    // The y axis defaults to FRONT, unlike x, z and the marker, which default to CENTER.
    this.yAxis = yValue == null ? Model3D.AxisPosition.FRONT : yValue;
    Model3D.AxisPosition zValue = furniture2.zAxis;
    this.zAxis = zValue == null ? Model3D.AxisPosition.CENTER : zValue;
    Vector32 bound = furniture2.maxBound;
    // Copies the bound so later changes to the furniture's vector do not reach these settings;
    // missing bounds become a default Vector32.
    this.maxBound = bound != null ? new Vector32(bound.x, bound.y, bound.z) : new Vector32();
    this.toolbarConfig = furniture2.toolbarConfig;
    this.resizable = furniture2.resizable;
    this.movable = furniture2.movable;
    this.visibleFlag = furniture2.visible;
    this.enabled = furniture2.enabled;
    this.transparent = furniture2.blending;
    this.hasShadows = furniture2.showShadow;
  }
}
