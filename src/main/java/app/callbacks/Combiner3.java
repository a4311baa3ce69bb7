/*
 * Combines one untyped value with two sets into a single untyped result.
 */
package app.callbacks;

import java.util.Set;

public interface Combiner3 {
  public Object apply(Object t, Set u, Set w);
}
