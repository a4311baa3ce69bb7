/*
 * No-argument callback, called once by Command.execute as a command's after hook.
 */
package app.callbacks;

public interface Callback0 {
  public void call();
}
