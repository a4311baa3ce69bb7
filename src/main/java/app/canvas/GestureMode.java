/*
 * Gesture that currently owns a session's input, kept in its third field.
 */
package app.canvas;

public enum GestureMode {
  DRAGGING,
  PANNING,
  SCALING;

}
