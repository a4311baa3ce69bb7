/*
 * Three rendering quality levels; SceneRenderer starts at HIGH.
 */
package app.scene2;

public enum Quality {
  LOW,
  MEDIUM,
  HIGH
}
