/*
 * RxJava error consumer that unwraps UndeliverableException to its cause and silently drops
 * interruptions, wrapped ones included. Every other error goes to ErrorMapper, and the message it
 * returns is reported.
 */
package app.cache.aidl;

import app.message.ErrorMapper;

/**
 * Error handler that unwraps wrapped errors, ignores interruptions and passes the rest on.
 */
public final class ErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {

  public static final ErrorConsumer INSTANCE = new ErrorConsumer();

  @Override
  public void accept(final Object throwableObject) {
    Throwable throwable = (Throwable) throwableObject;
    if (throwable instanceof io.reactivex.rxjava3.exceptions.UndeliverableException) {
      throwable = throwable.getCause();
      // A wrapper with no cause makes checkNotNull throw NullPointerException here.
      kotlin.jvm.internal.Intrinsics.checkNotNull(throwable);
    }
    if (throwable instanceof InterruptedException) {
      return;
    }
    ErrorMapper.map(throwable).message.report();
  }
}
