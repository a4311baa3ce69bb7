/*
 * Receives caption text from a stream and hands it, with the stored formatter and dimension
 * display mode, to a DimensionDisplayUpdater. That updater is posted to the capture view rather
 * than run inside accept.
 */
package app.configurator4;

import captions.CaptionStore;
import app.screenshot.ScreenshotCallback;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import com.talrerel.osmose.core.model.enums.enums_3d.DimensionDisplayMode;

public final class DimensionDisplayConsumer implements Consumer {
	public final ScreenshotCallback formatter;
	public final DimensionDisplayMode displayMode;
	public final ScreenshotCapture view;

	public DimensionDisplayConsumer(
			ScreenshotCapture view, ScreenshotCallback formatter, DimensionDisplayMode displayMode) {
		this.view = view;
		this.formatter = formatter;
		this.displayMode = displayMode;
	}

	@Override
	public void accept(Object captureTextObj) {
		CaptionStore captureText = (CaptionStore) captureTextObj;
		// A null caption fails here, before any update is posted.
		Intrinsics.checkNotNullParameter(captureText, "captureText");
		ScreenshotCapture target = view;
		DimensionDisplayUpdater update = new DimensionDisplayUpdater(captureText, formatter, displayMode, target);
		target.post(update);
	}
}
