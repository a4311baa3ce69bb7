/*
 * Runs one screenshot at a time through a small state machine. A request is accepted only in IDLE
 * and moves to WAITING_3D_STATE. A received file is accepted only in WAITING_RESULT, and both
 * receipt and error go back to IDLE. Every real state change posts a ScreenshotFlagUpdater
 * carrying the old state. The static helpers give outside code access to the state and request,
 * and let it report errors.
 */
package app.configurator4;

import app.presenter.BasePresenter;
import app.cart.CartAction;
import app.command.PayloadCommand;
import app.context.AppContext;
import app.export.CaptureKind;
import app.message.ErrorListener;
import app.message.ErrorMapper;
import app.screenshot.ScreenshotCallback;
import app.decode.LoginError;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.enums.enums_3d.DimensionDisplayMode;
import kotlin.jvm.internal.Intrinsics;
import rendering.ScenePose;

import java.io.File;

public final class ScreenshotCapture extends BasePresenter {
   /**
    * Changes only through changeState, so a write of the same value posts nothing.
    */
   public ScreenshotState state;
   /**
    * The last file accepted while waiting for a result.
    */
   public File screenshotFile;
   /**
    * Replaced by each request accepted in IDLE.
    */
   public ScreenshotRequest request;
   /** Told of the file of the screenshot under way, if the request gave one. */
   public ScreenshotCallback onSuccess;
   /** The framing asked for the capture under way, if any. */
   public screenshot.ScreenshotOptions options;

   public ScreenshotCapture(int i) {
      super(i);
   }

   public static final ScreenshotRequest getRequest(ScreenshotCapture capture) {
      return capture.request;
   }

   public static final ScreenshotState getState(ScreenshotCapture capture) {
      return capture.state;
   }

   /**
    * Resets to IDLE first, so a new request can be accepted. It then reports a mapped
    * screenshot-creation error and posts the failure action.
    */
   public static final void onScreenshotError(ScreenshotCapture capture, Throwable e) {
      capture.changeState(ScreenshotState.IDLE);
      AppContext.<ErrorListener>errorListener()
         .onError(
            ErrorMapper.map(new LoginError(Model.instance().text(Strings.ERROR_SCREENSHOT_CREATION), e, 9)).message
         );
      capture.post(ScreenshotFailedAction.INSTANCE);
   }

   public static final void setState(ScreenshotCapture capture, ScreenshotState newState) {
      capture.changeState(newState);
   }

   /**
    * Setting the current state again is a no-op. A real change stores the new state before posting
    * the updater with the old one.
    */
   public final void changeState(ScreenshotState newState) {
      ScreenshotState oldState = this.state;
      if (newState == oldState) {
         return;
      }

      this.state = newState;
      this.post(new ScreenshotFlagUpdater(this, oldState));
   }

   /**
    * Bit 4 of the mask resets the callback to null and bit 8 resets the display mode to null. For
    * example, mask 12 clears both, while mask 0 keeps the values passed in.
    */
   public static void requestScreenshot$default(ScreenshotCapture capture, CaptureKind screenshotType, CartAction simulatePlacements, ScreenshotCallback screenshotCallback, DimensionDisplayMode dimensionDisplayMode, int mask, Object unusedParam) {
      if ((mask & 4) != 0) {
         screenshotCallback = null;
      }

      if ((mask & 8) != 0) {
         dimensionDisplayMode = null;
      }

      capture.requestScreenshot(screenshotType, simulatePlacements, screenshotCallback, dimensionDisplayMode);
   }

   /**
    * Ignored unless the state is IDLE. A busy capture keeps its own request and callback, and the
    * new one is dropped without notice.
    */
   public final void requestScreenshot(CaptureKind screenshotType, CartAction simulatePlacements, ScreenshotCallback onSuccess, DimensionDisplayMode dimensionDisplayMode) {
      Intrinsics.checkNotNullParameter(screenshotType, "screenshotType");
      if (this.state == ScreenshotState.IDLE) {
         // The state is changed before the request is stored and the actions are posted.
         this.changeState(ScreenshotState.WAITING_3D_STATE);
         this.request = new ScreenshotRequest(screenshotType, simulatePlacements);
         this.onSuccess = onSuccess;
         this.post(ScreenshotRequestAction.INSTANCE);
         this.post(new ScreenshotTextAction(this, onSuccess, dimensionDisplayMode));
      }

   }

   /** A screenshot of the kind asked for by the input, framed by the options. */
   public final void capture(CaptureKind screenshotType, CartAction input, screenshot.ScreenshotOptions options) {
      // The options are stored only when idle, so a call made while busy does not overwrite the
      // framing of the capture under way.
      if (this.state == ScreenshotState.IDLE) {
         this.options = options;
      }
      // Has no callback or display mode, and is dropped inside requestScreenshot when the state is
      // not IDLE.
      requestScreenshot(screenshotType, input, null, null);
   }

   public final void onScreenshotReceived(File screenshotFile) {
      // A file that arrives in any other state is not stored or passed on; an error message is
      // reported instead.
      if (this.state == ScreenshotState.WAITING_RESULT) {
         this.screenshotFile = screenshotFile;
         this.post(new ScreenshotReceivedAction(this, screenshotFile));
      } else {
         AppContext.<ErrorListener>errorListener()
            .onError(
               ErrorMapper.map(new IllegalStateException("Received a screenshot, but no screenshots should have been loading.")).message
            );
      }

      // The ScenePose command is queued after every received file when internal screenshots are
      // disabled, whatever the state was.
      if (!ModelConfiguration.areInternalScreenshotsEnabled) {
         PayloadCommand command = new PayloadCommand(6);
         command.payload = new ScenePose();
         command.enqueue();
      }

      // Always returns to IDLE, even after a file that was rejected.
      this.changeState(ScreenshotState.IDLE);
   }
}
