/*
 * Combines two untyped values into one untyped result through apply.
 */
package app.callbacks;

public interface Combiner {
  public Object apply(Object t, Object u);
}
