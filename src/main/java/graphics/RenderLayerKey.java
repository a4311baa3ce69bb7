package graphics;

import app.geometry.Color2;

/**
 * The colours the scene's own drawings use: guide lines, dimension masks and the text of labels
 * (a primary fill with a secondary outline).
 */
public final class RenderLayerKey {
    /** Opaque white. */
    public static final Color2 DEFAULT = Color2.DEFAULT;
    /** The guide strip drawn over a room sketch: blue. */
    public static final Color2 stripColor = new Color2(0.2F, 0.5F, 1.0F, 1.0F);
    /** Dimension objects and crop masks: light grey (their alpha is set by each object). */
    public static final Color2 dimensionColor = new Color2(0.8F, 0.8F, 0.8F, 1.0F);
    /** The fill of label text: white. */
    public static final Color2 PRIMARY_COLOR = new Color2(1.0F, 1.0F, 1.0F, 1.0F);
    /** The outline of label text: dark grey, so white text reads on light scenes. */
    public static final Color2 SECONDARY_COLOR = new Color2(0.2F, 0.2F, 0.2F, 1.0F);

    private RenderLayerKey() {
    }
}
