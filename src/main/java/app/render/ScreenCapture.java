/*
 * A render target that stands for the screen itself: prepare and dispose do nothing, and
 * resolveToTexture reads the current device's full size.
 */
package app.render;

import platform.DeviceInfo;
import textures.Texture2D;
import rendering.RenderTarget;

public final class ScreenCapture implements RenderTarget {
    @Override // RenderTarget
    public final void prepare() {
    }

    @Override // RenderTarget
    public final void dispose() {
    }

    @Override // RenderTarget
    public final Texture2D resolveToTexture() {
        // The device's width and height are truncated to int before the read.
        DeviceInfo screenSize = app.support.AppHelpers.currentDevice();
        return PixelReader.readScreenPixels((int) screenSize.getWidth(), (int) screenSize.getHeight());
    }
}
