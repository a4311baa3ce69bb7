/*
 * RxJava function that writes a PixmapExport's texture to an image file, returns that File, and
 * disposes the texture after saving. Project screenshots go to the project screenshot directory
 * under a generated .jpg name. Every other kind is named by ScreenshotNamer and goes to the folder
 * it returns, or to the temp directory when that folder is empty.
 */
package app.export;

import kotlin.Pair;

import app.files.FileCache;

import textures.Texture2D;

import app.context.AppContext;
import app.startup.Navigator;

import app.render.PixelBuffer;

import app.util2.CommonUtils;

import io.reactivex.rxjava3.functions.Function;

import com.talrerel.osmose.core.model.enums.application.DirectoryType;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotFileMapper implements Function {
    /**
     * Holds no state, so the one shared instance can serve every call.
     */
    public static final ScreenshotFileMapper instance = new ScreenshotFileMapper();

    @Override
    public Object apply(Object input) {
        // The cast comes first, so input of another type fails with ClassCastException before the
        // null check.
        PixmapExport it = (PixmapExport) input;
        Intrinsics.checkNotNullParameter(it, "info");
        Texture2D pixmap = it.pixmap;
        File ret;
        if (it.mediaInfo.type.isProjectScreenshot()) {
            Navigator navigator = AppContext.navigator();
            File screenshotDir = FileCache.getDirectory(DirectoryType.PROJECT_SCREENSHOT);
            // The name comes from imageFileName with the .jpg suffix; the namer's settings are not
            // used in this branch.
            String timestampedName = CommonUtils.imageFileName(".jpg");
            Intrinsics.checkNotNullExpressionValue(timestampedName, "imageFileName(...)");
            ret = navigator.saveImage(pixmap, screenshotDir, timestampedName, true);
        } else {
            // Mask 64 sets bit 6, which marks the seventh argument, the false, to take its default
            // value, following the same mask convention as launchIn$default in JobRegistry.
            Pair file = ScreenshotNamer.screenshotFile$default(ScreenshotNamer.INSTANCE, it.mediaInfo.type, it.projectConfiguration, it.defaultConfiguration, it.extension, it.namingMode, it.fileName, false, 64, null);
            // The namer returns a pair holding the folder first and the file name second.
            String folder = (String) file.getFirst();
            String fileName = (String) file.getSecond();
            // A plain screenshot has no folder: it goes to the temporary files, from where it is shared.
            ret = AppContext.navigator().saveImage(pixmap, folder.isEmpty() ? FileCache.getDirectory(DirectoryType.TEMP) : new File(folder), fileName, false);
        }
        ((PixelBuffer) pixmap).dispose();
        // The texture has already been disposed at this point, so the returned File is all the
        // caller receives.
        return ret;
    }
}
