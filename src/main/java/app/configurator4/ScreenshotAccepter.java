/*
 * Starts a screenshot when it receives true and ignores false. The capture's state moves to
 * WAITING_RESULT first. Then, with internal screenshots enabled, an ActionCommand is enqueued;
 * otherwise a ScreenshotFlagUpdater2 is dispatched on the owner.
 */
package app.configurator4;

import app.commands.Command;
import app.command.ActionCommand;
import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;

public final class ScreenshotAccepter implements Consumer {
    public final ScreenshotCapture owner;

    public ScreenshotAccepter(ScreenshotCapture screenshotCapture) {
        this.owner = screenshotCapture;
    }

    @Override
    public final void accept(Object obj) {
        if (!((Boolean) obj).booleanValue()) {
            return;
        }
        // Set before either path, so both leave the capture waiting for a result.
        ScreenshotCapture.setState(this.owner, ScreenshotState.WAITING_RESULT);
        if (ModelConfiguration.areInternalScreenshotsEnabled) {
            Command internalScreenshotEnqueuer = new ActionCommand(4);
            internalScreenshotEnqueuer.index = 1;
            internalScreenshotEnqueuer.enqueue();
            return;
        }
        ScreenshotCapture screenshotCapture = this.owner;
        screenshotCapture.dispatch(new ScreenshotFlagUpdater2(screenshotCapture));
    }
}
