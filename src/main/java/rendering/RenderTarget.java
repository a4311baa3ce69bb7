package rendering;

import textures.Texture2D;

/**
 * Where a captured frame is drawn: prepare() binds it before drawing, resolveToTexture() reads
 * the drawn pixels back, dispose() frees it.
 */
public interface RenderTarget {
    void prepare();

    void dispose();

    Texture2D resolveToTexture();
}
