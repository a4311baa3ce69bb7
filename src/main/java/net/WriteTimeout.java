package net;

import java.net.SocketTimeoutException;

import continuations.SuspendLambda;
import core.Unit;
import coroutines.Continuation2;
import functions.Function1;
import intrinsics.CoroutineSingletons;
import io.ktor.utils.io.j0_2;
import util.CollectionUtils;

public final class WriteTimeout extends SuspendLambda implements Function1 {

  public final j0_2 channel;

  public WriteTimeout(j0_2 channel, Continuation2 completion) {
    super(1, completion);
    this.channel = channel;
  }

  @Override
  public final Continuation2 create(Continuation2 completion) {
    return new WriteTimeout(channel, completion);
  }

  @Override
  public Object invoke(Object p1) {
    Unit unit = Unit.INSTANCE;
    return ((WriteTimeout) create((Continuation2) p1)).invokeSuspend(unit);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    Object o = CoroutineSingletons.COROUTINE_SUSPENDED;
    CollectionUtils.throwOnFailure($result);
    channel.a(new SocketTimeoutException());
    return Unit.INSTANCE;
  }
}
