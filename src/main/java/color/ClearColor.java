package color;

import app.geometry.Color2;

/** The colours a frame is cleared with before the scene is drawn. */
public enum ClearColor {
    /** Opaque white. */
    DEFAULT(1.0F, 1.0F, 1.0F, 1.0F);

    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;

    ClearColor(final float red, final float green, final float blue, final float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** A new colour with this value. */
    public Color2 toColor() {
        return new Color2(red, green, blue, alpha);
    }
}
