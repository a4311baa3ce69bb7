/*
 * Continuation bound to a SocketSession: invokeSuspend stores the incoming result, sets the top
 * bit of label, and returns what owner2.connect gives back when called with null and itself.
 */
package net;

import java.io.IOException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
public final class MethodContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public SocketSession owner;

  public final SocketSession owner2;

  public MethodContinuation(SocketSession owner, Continuation $completion) {
    super($completion);
    this.owner2 = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) throws IOException {
    this.result = $result;
    this.label |= 1 << 31;
    return owner2.connect(null, this);
  }
}
