/*
 * Suspend lambda of one argument that passes a fresh SocketTimeoutException to channel.a and
 * finishes with Unit. Each invoke creates a new instance sharing the channel, takes the argument
 * as its completion and runs it straight away.
 */
package net;

import java.net.SocketTimeoutException;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import io.ktor.utils.io.j0_2;
import kotlin.ResultKt;

public final class TimeoutSignal extends SuspendLambda implements Function1 {

  public final j0_2 channel;

  public TimeoutSignal(j0_2 channel, Continuation completion) {
    super(1, completion);
    this.channel = channel;
  }

  @Override
  public final Continuation create(Continuation completion) {
    return new TimeoutSignal(channel, completion);
  }

  @Override
  public Object invoke(Object p1) {
    Unit unit = Unit.INSTANCE;
    return ((TimeoutSignal) create((Continuation) p1)).invokeSuspend(unit);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    Object o = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failure carried in $result is thrown here, so the channel call is skipped.
    ResultKt.throwOnFailure($result);
    channel.a(new SocketTimeoutException());
    return Unit.INSTANCE;
  }
}
