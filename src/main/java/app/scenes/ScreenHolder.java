/*
 * Holds the single shared ViewState that ViewState.attachTransform works on.
 */
package app.scenes;

public abstract class ScreenHolder {
  public static final ViewState state = new ViewState();
}
