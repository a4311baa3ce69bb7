/*
 * Maps each throwable through ErrorMapper and sends the resulting message to the navigator's
 * onErrorEvent.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Consumer;

import app.startup.Navigator;
import app.message.ErrorMapper;
import kotlin.jvm.internal.Intrinsics;

public final class ThrowableErrorSender implements Consumer {
   public final Navigator presenter;

   public ThrowableErrorSender(Navigator presenter) {
      this.presenter = presenter;
   }

   @Override
   public void accept(Object p1) {
      Throwable throwable = (Throwable)p1;
      // A null value fails this check before ErrorMapper or the navigator is called.
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      this.presenter.onErrorEvent(ErrorMapper.map(throwable).message);
   }
}
