/*
 * Immutable point whose two float coordinates are fixed at construction.
 */
package app.ar.scene;

public final class Point2F {

  public final float x;

  public final float y;

  public Point2F(final float x, final float y) {
    super();
    this.x = x;
    this.y = y;
  }
}
