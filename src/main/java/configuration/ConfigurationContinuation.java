/*
 * Holds the resume state of a suspended ConfigurationLoader.load call: invokeSuspend stores the
 * value it is resumed with, marks label and calls load again with a null request and this frame.
 */
package configuration;

import continuation.Continuation;

import suspending.ContinuationFrame;

public final class ConfigurationContinuation extends ContinuationFrame {
  public ConfigurationRequest request;
  public Object result;
  public int label;
  public final ConfigurationLoader loader;

  public ConfigurationContinuation(ConfigurationLoader loader, Continuation completion) {
    super(completion);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sets the sign bit of label and leaves its lower bits as they were, before the frame is
    // handed back to load.
    this.label |= Integer.MIN_VALUE;
    return this.loader.load(null, this);
  }
}
