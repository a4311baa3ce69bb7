package app.plane;

import app.placement.PlacedObjectSet;
import app.scene3.CompositeObj;
import augmented.reality.DetectedPlane;
import tracking.ChangeType;

/**
 * Handles the flooring implementation details. Supported implementations: {@link FlooringHandler},
 * {@link NoOpPlaneHandler}.
 */
public interface PlaneHandler {

  /**
   * Resets the flooring crop effect on the current scene.
   *
   * @param objects the scene objects whose crop effect is reset
   */
  void applyToRenderables(Iterable objects);

  /** Called when the floor is changed. */
  void onFloorChanged(CompositeObj newFloor);

  /** Called when a tracked plane changes. */
  void onObjectChanged(
      DetectedPlane plane, ChangeType changeType, PlacedObjectSet localFloorPlacedObject);

  /**
   * Releases every scene object the handler created; later updates must be ignored.
   */
  void dispose();
}
