/*
 * Two endpoints, set into the segment's own final vectors from the constructor arguments.
 */
package frustum;

import app.geometry.Vector32;

public final class Segment {
  public final Vector32 start = new Vector32();
  public final Vector32 end = new Vector32();

  public Segment(Vector32 start, Vector32 end) {
    this.start.set(start);
    this.end.set(end);
  }
}
