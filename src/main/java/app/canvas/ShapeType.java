/*
 * Two constants naming whether a shape is drawn filled or as lines.
 */
package app.canvas;

public enum ShapeType {
    FILLED_SHAPE,
    LINES;
}
