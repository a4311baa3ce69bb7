package app.render;

import com.badlogic.gdx.graphics.Pixmap;

import textures.Texture2D;

/**
 * Pixels read back from a framebuffer, held in a Pixmap until disposed.
 */
public final class PixelBuffer implements Texture2D {
    public final Pixmap pixmap;

    public PixelBuffer(int width, int height, Pixmap.Format format) {
        this.pixmap = new Pixmap(width, height, format);
    }

    public final void dispose() {
        pixmap.dispose();
    }
}
