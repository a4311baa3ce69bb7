/*
 * Orders LinkedFurniture by nesting depth, shallowest first, or deepest first when descending
 * flips the sign of Integer.compare.
 */
package app.scene3;

import java.util.Comparator;

public final class DepthComparator implements Comparator<LinkedFurniture> {
  public final boolean descending;

  public DepthComparator(boolean descending) {
    this.descending = descending;
  }

  @Override
  public int compare(LinkedFurniture objectA, LinkedFurniture objectB) {
    return (descending ? -1 : 1) * (Integer.compare(objectA.depth, objectB.depth));
  }
}
