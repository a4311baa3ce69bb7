package fonts;

import app.geometry.Color2;

/**
 * How a font is generated: its file, size in pixels, colour, and the optional border and shadow.
 */
public final class FontSpec {
    public final String fontFile;
    public int size;
    public final Color2 color;
    public final float borderWidth;
    public final Color2 borderColor;
    public boolean borderStraight;
    public int shadowOffsetX;
    public int shadowOffsetY;
    public final Color2 shadowColor = new Color2(0f, 0f, 0f, 0.75f);

    public FontSpec(String fontFile, int size, Color2 color, float borderWidth, Color2 borderColor) {
        this.fontFile = fontFile;
        this.size = size;
        this.color = color;
        this.borderWidth = borderWidth;
        // No border colour: the border, if any, is black.
        this.borderColor = borderColor != null ? borderColor : new Color2(0f, 0f, 0f, 1f);
    }

    public static FontSpec create(String fontFile, int size, Color2 color, float borderWidth, Color2 borderColor) {
        return new FontSpec(fontFile, size, color, borderWidth, borderColor);
    }
}
