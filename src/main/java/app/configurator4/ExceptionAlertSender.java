package app.configurator4;

import app.core.Navigator;
import app.message.ErrorMapper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows an exception as a report-style error; a null value fails the check.
 */
public final class ExceptionAlertSender implements cf.f_2 {
   public final Navigator presenter;

   public ExceptionAlertSender(Navigator presenter) {
      this.presenter = presenter;
   }

   @Override
   public void accept(Object p1) {
      Exception exception = (Exception)p1;
      Intrinsics.checkNotNull(exception);
      this.presenter.showError(ErrorMapper.forReport(exception).error);
   }
}
