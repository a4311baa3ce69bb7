/*
 * Wraps a captured Texture2D in a PixmapExport and dispatches a SelectedModelUpdater carrying that
 * export on the owning ScreenshotCapture. It then returns the same export downstream, so the
 * update is dispatched before the next stage receives it.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Function;
import app.export.PixmapExport;
import textures.Texture2D;
import kotlin.jvm.internal.Intrinsics;
public final class PixmapMapper implements Function {
    public final ScreenshotCapture owner;

    public PixmapMapper(ScreenshotCapture screenshotCapture) {
        this.owner = screenshotCapture;
    }

    @Override
    public final Object apply(Object obj) {
        Texture2D pixmap = (Texture2D) obj;
        Intrinsics.checkNotNullParameter(pixmap, "pixmap");
        PixmapExport export = new PixmapExport(pixmap);
        ScreenshotCapture screenshotCapture = this.owner;
        screenshotCapture.dispatch(new SelectedModelUpdater(screenshotCapture, export));
        return export;
    }
}
