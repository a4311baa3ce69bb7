/*
 * Binds textures to GL texture units in round-robin order for model rendering, and tracks no
 * binding or reuse counts.
 */
package app.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.g3d.utils.TextureBinder;
import com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.IntBuffer;

public final class TextureSlotBinder implements TextureBinder {
    /**
     * Queried once at class initialisation, so the class must first load where a GL context is
     * current.
     */
    public static final int maxUnits = queryMaxUnits();

    public final TextureDescriptor descriptor;
    public int nextUnit;

    private static int queryMaxUnits() {
        // Only index 0 is read; the buffer leaves room for the GL query.
        IntBuffer intBuffer = BufferUtils.newIntBuffer(16);
        Gdx.gl.glGetIntegerv(GL20.GL_MAX_TEXTURE_IMAGE_UNITS, intBuffer);
        return intBuffer.get(0);
    }

    @Override
    public final void begin() { }

    @Override
    public final int getBindCount() { return 0; }

    @Override
    public final int getReuseCount() { return 0; }

    /**
     * Resets the active unit to 0, but nextUnit carries over into the next pass.
     */
    @Override
    public final void end() { Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0); }

    @Override
    public final void resetCounts() { }

    public TextureSlotBinder() {
        this.descriptor = new TextureDescriptor();
        this.nextUnit = 0;
    }

    @Override
    public final int bind(GLTexture gLTexture) {
        // The shared descriptor carries null wrap and filter values, which libgdx's unsafe setters
        // leave unchanged.
        this.descriptor.set(gLTexture, null, null, null, null);
        return bindDescriptor(this.descriptor);
    }

    @Override
    public final int bind(TextureDescriptor textureDescriptor) { return bindDescriptor(textureDescriptor); }

    // Cycles through the available texture units instead of tracking reuse.
    public final int bindDescriptor(TextureDescriptor textureDescriptor) {
        GLTexture gLTexture = (GLTexture) textureDescriptor.texture;
        int i = this.nextUnit;
        // With 16 units, unit 15 is used and the next bind wraps to 0, so more binds than units
        // reuse the earliest slots.
        this.nextUnit = (this.nextUnit + 1) % maxUnits;
        gLTexture.bind(i);
        gLTexture.unsafeSetWrap(textureDescriptor.uWrap, textureDescriptor.vWrap);
        gLTexture.unsafeSetFilter(textureDescriptor.minFilter, textureDescriptor.magFilter);
        return i;
    }
}
