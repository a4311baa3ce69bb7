/*
 * Two-argument consumer over untyped values, called through accept, with no result.
 */
package app.callbacks;

public interface Callback2 {
  public void accept(Object t, Object u);
}
