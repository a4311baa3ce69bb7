/*
 * Forwards every PlaneHandler call to a delegate chosen by AppMode and builds a new one through
 * PlaneHandlers.factory when the mode changes. delegate starts null, so setPlaneType must run
 * before the forwarding methods.
 */
package app.tracking;

import app.placement.PlacedObjectSet;
import app.plane.PlaneHandler;
import app.plane.PlaneHandlers;
import app.scene3.CompositeObj;
import augmented.reality.DetectedPlane;
import tracking.AppMode;
import tracking.ChangeType;

/** Handle switching between plane handlers. */
public final class PlaneHandlerSwitch implements PlaneHandler {

  /**
   * Replaced only by setPlaneType; dispose leaves it in place.
   */
  public PlaneHandler delegate;
  /**
   * The mode the current delegate was built for, compared by identity on the next setPlaneType
   * call.
   */
  public AppMode planeType;

  @Override
  public void applyToRenderables(final Iterable objects) {
    delegate.applyToRenderables(objects);
  }

  @Override
  public void onFloorChanged(final CompositeObj newFloor) {
    delegate.onFloorChanged(newFloor);
  }

  @Override
  public void onObjectChanged(
      final DetectedPlane plane,
      final ChangeType changeType,
      final PlacedObjectSet localFloorPlacedObject) {
    delegate.onObjectChanged(plane, changeType, localFloorPlacedObject);
  }

  /** Sets the type of plane. Disposes any previous plane handler of another type. */
  public void setPlaneType(
      final AppMode planeType, final PlacedObjectSet localFloorPlacedObject) {
    if (planeType == null) {
      throw new IllegalArgumentException(
          "null is not a plane handler type, use " + AppMode.NONE);
    }
    // With a live handler and the same mode, the handler is kept and only its crop state is reset,
    // with the placed-object set passed as the Iterable.
    if (delegate != null && planeType == this.planeType) {
      delegate.applyToRenderables(localFloorPlacedObject);
    } else {
      if (delegate != null) {
        delegate.dispose();
      }
      // For a new mode the old delegate is disposed first, then the mode is stored and a fresh
      // handler is built for it.
      this.planeType = planeType;
      delegate = (PlaneHandler) PlaneHandlers.factory.apply(planeType);
    }
  }

  @Override
  public void dispose() {
    if (delegate != null) {
      delegate.dispose();
    }
  }
}
