package app.preview;

import textures.Texture2D;

import app.render.PixelBuffer;

/**
 * One preview result: the rendered image and the label shown with it.
 */
public final class PreviewEntry {
    public final Texture2D model;
    public final String name;

    /**
     * Takes a PixelBuffer but stores it as a Texture2D field.
     */
    public PreviewEntry(final PixelBuffer model, final String name) {
        this.model = model;
        this.name = name;
    }
}
