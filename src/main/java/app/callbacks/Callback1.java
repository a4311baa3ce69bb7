/*
 * Single-argument callback that takes an untyped value and returns nothing.
 */
package app.callbacks;

public interface Callback1 {
  public void call(Object t);
}
