/*
 * Coroutine continuation for a suspending call: invokeSuspend records the result, sets the top bit
 * of label, and passes null arguments and itself to c_2.b, returning its value.
 */
package net;

import java.nio.channels.SocketChannel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
public final class LoginState extends ContinuationImpl {

  public SocketSession channel;

  public SocketChannel socket;
  public Object result;

  public int label;

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= 1 << 31;
    return com.bumptech.glide.c_2.b(null, null, null, this);
  }

  public LoginState(Continuation completion) {
    super(completion);
  }
}
