/*
 * Mutable bundle of a captured texture and the settings used to name and store it;
 * ScreenshotFileMapper reads every field.
 */
package app.export;

import app.configurator4.ScreenshotRequest;

import textures.Texture2D;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import kotlin.jvm.internal.Intrinsics;

public final class PixmapExport {
    public final Texture2D pixmap;
    public ScreenshotRequest mediaInfo;
    public Configuration projectConfiguration;
    public Configuration defaultConfiguration;
    public String fileName;
    public String extension;
    public String namingMode;

    public PixmapExport(Texture2D pixmap) {
        Intrinsics.checkNotNullParameter(pixmap, "pixmap");
        this.pixmap = pixmap;
        // Starts with a default ScreenshotRequest, so a new object never has a null mediaInfo.
        this.mediaInfo = new ScreenshotRequest(null, null, 3, null);
        // fileName, namingMode and both configurations start null and are passed to
        // ScreenshotNamer as they are.
        this.extension = "NAMING_DEFAULT";
    }
}
