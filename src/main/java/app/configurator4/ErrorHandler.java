/*
 * Handles a failure in the screenshot flow. ErrorMapper maps the throwable, its message goes to
 * the application-wide ErrorListener from AppContext, and the owning ScreenshotCapture then
 * receives ControllerCloseAction.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Consumer;
import app.message.ErrorListener;
import app.message.ErrorDetails;
import app.message.ErrorMapper;
import app.context.AppContext;
import kotlin.jvm.internal.Intrinsics;
public final class ErrorHandler implements Consumer {
    public final ScreenshotCapture owner;

    public ErrorHandler(ScreenshotCapture screenshotCapture) {
        this.owner = screenshotCapture;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "throwable");
        ErrorListener errorListener = AppContext.errorListener();
        ErrorDetails.Companion.getClass();
        errorListener.onError(ErrorMapper.map(th).message);
        ScreenshotCapture screenshotCapture = this.owner;
        // Closing comes after the report, so the message is already delivered even if dispatching
        // the close action throws.
        screenshotCapture.dispatch(ControllerCloseAction.INSTANCE);
    }
}
