/*
 * Rect element holding six CategoryChildListener fields named after the SVG rect attributes x, y,
 * width, height, rx and ry, reporting tag "rect".
 */
package app.svg2;

/**
 * SVG element &lt;rect&gt;.
 */
public final class RectElement extends AppVariantCompanion {
    public CategoryChildListener x;
    public CategoryChildListener y;
    public CategoryChildListener rectWidth;
    public CategoryChildListener rectHeight;
    public CategoryChildListener rx;
    public CategoryChildListener ry;

    @Override
    public final String tagName() {
        return "rect";
    }
}
