/*
 * Pairs a BackgroundRenderer with the switch index its render method uses.
 */
package app.render;

public final class ShaderEntry implements ShaderEntryBase {
    public final int shaderIndex;
    public final BackgroundRenderer renderer;

    public ShaderEntry(BackgroundRenderer backgroundRenderer, int i) {
        this.shaderIndex = i;
        this.renderer = backgroundRenderer;
    }
}
