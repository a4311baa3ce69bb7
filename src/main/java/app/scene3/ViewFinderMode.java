/*
 * Choices for ViewFinder: a clock or square marker, both inactive, or an active moving pointer.
 */
package app.scene3;

public enum ViewFinderMode {
  VIEW_FINDER_CLOCK,
  VIEW_FINDER_SQUARE,
  VIEW_FINDER_MOVING_POINTER
}
