package fonts;

import app.render.GeneratedFont;

/**
 * The fonts service of the 3D view (GameApp registers it): it generates the bitmap font a spec
 * describes (file, size, colour, border). Each call gives a font of its own, which its user
 * disposes.
 */
public final class FontRegistry {
    public GeneratedFont loadFont(final FontSpec spec) {
        return new GeneratedFont(spec);
    }
}
