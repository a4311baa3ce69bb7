/*
 * Shows an exception to the user: it maps the exception through ErrorMapper and sends the
 * resulting message to the navigator's onErrorEvent.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Consumer;

import app.startup.Navigator;
import app.message.ErrorMapper;
import kotlin.jvm.internal.Intrinsics;

public final class ExceptionAlertSender implements Consumer {
   public final Navigator presenter;

   public ExceptionAlertSender(Navigator presenter) {
      this.presenter = presenter;
   }

   @Override
   public void accept(Object p1) {
      // Only Exception values pass this cast; any other Throwable fails it with a
      // ClassCastException.
      Exception exception = (Exception)p1;
      Intrinsics.checkNotNull(exception);
      this.presenter.onErrorEvent(ErrorMapper.map(exception).message);
   }
}
