package app.preview;

import graphics.Texture2D;

import render.RenderTexture;

/**
 * One preview result: the rendered image and the label shown with it.
 */
public final class PreviewEntry {
    public final Texture2D model;
    public final String name;

    /**
     * Takes a RenderTexture but stores it as a Texture2D field.
     */
    public PreviewEntry(final RenderTexture model, final String name) {
        this.model = model;
        this.name = name;
    }
}
