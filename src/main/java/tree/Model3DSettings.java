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
  }
}
