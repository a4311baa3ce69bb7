package app.message;

import app.core.AppComponents;
import kotlin.jvm.internal.Intrinsics;
public final class ErrorEvent {
  public final ErrorDisplayType type;
  public final Throwable throwable;
  public boolean reportToServer;
  public boolean printStackTrace;
  public String message;
  /** Title of the dialog that shows a DISPLAYED error; none when null. */
  public String title;
  public final int timeoutMillis;

  /**
   * type must not be null; t may be null, in which case report does nothing.
   */
  public ErrorEvent(ErrorDisplayType type, Throwable t) {
    Intrinsics.checkNotNullParameter(type, "type");
    this.type = type;
    this.throwable = t;
    this.reportToServer = true;
    this.printStackTrace = true;
    // Fixed at 8000 milliseconds for every event.
    timeoutMillis = 8000;
  }


  public final void report() {
    Throwable throwable = this.throwable;
    if (throwable == null) {
      return;
    }
    if (reportToServer) {
      final AppComponents instance = AppComponents.instance;
      instance.getClass();
      // The printStackTrace flag is passed along as well as used locally below.
      instance.getReporter().report(printStackTrace, throwable);
    }
    if (printStackTrace) {
      throwable.printStackTrace();
    }
  }

  /**
   * Shows the error on the current screen, which reports it too; with no screen listening it is
   * only reported.
   */
  public final void show() {
    final ErrorListener listener = app.context.AppContext.errorListener();
    if (listener != null) {
      listener.onError(this);
    } else {
      report();
    }
  }
}
