package graphics;

import app.geometry.Color2;

/**
 * Colours of the 3D view's own 2D texts.
 */
public final class Palette {
    /** Text of the statistics overlay: near black, readable over the light scenes. */
    public static final Color2 text = new Color2(0.1f, 0.1f, 0.1f, 1.0f);

    private Palette() {
    }
}
