/*
 * Implements PlaneHandler with empty methods, so modes without flooring can hold a handler that
 * ignores every plane and floor call.
 */
package app.plane;

import app.placement.PlacedObjectSet;
import app.scene3.CompositeObj;
import augmented.reality.DetectedPlane;
import tracking.ChangeType;

/** A {@link PlaneHandler} that does nothing. */
public final class NoOpPlaneHandler implements PlaneHandler {

  @Override
  public void dispose() {}

  @Override
  public void applyToRenderables(final Iterable objects) {}

  @Override
  public void onFloorChanged(final CompositeObj newFloor) {}

  /**
   * Plane changes are dropped without being queued or stored.
   */
  @Override
  public void onObjectChanged(
      final DetectedPlane plane,
      final ChangeType changeType,
      final PlacedObjectSet localFloorPlacedObject) {}
}
