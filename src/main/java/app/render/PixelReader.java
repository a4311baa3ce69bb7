/*
 * Reads width by height pixels from the lower-left corner of the currently bound framebuffer into
 * a new RGBA8888 PixelBuffer, which is returned as the texture.
 */
package app.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;

import textures.Texture2D;

public abstract class PixelReader {
    public static Texture2D readScreenPixels(int width, int height) {
        Gdx.gl.glPixelStorei(3333, 1);
        PixelBuffer pixelBuffer = new PixelBuffer(width, height, Pixmap.Format.RGBA8888);
        Gdx.gl.glReadPixels(0, 0, width, height, 6408, 5121, pixelBuffer.pixmap.getPixels());
        return pixelBuffer;
    }
}
