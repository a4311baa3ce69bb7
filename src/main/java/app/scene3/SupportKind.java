/*
 * Selects how Support.update places the support: on its floor plane, or along an axis.
 */
package app.scene3;

public enum SupportKind {
  SUPPORT_FLOOR,
  SUPPORT_AXIS
}
