package overlay;

import app.geometry.Color2;
import app.render.GeneratedFont;
import fonts.FontSpec;

/** One font of the caption, generated at its size the first time text is drawn with it. */
public final class CaptionFont {
    public static final String FONT_FILE = "fonts/Montserrat-Regular.ttf";
    public final int size;
    public final Color2 color;
    private GeneratedFont font;

    public CaptionFont(final int size, final Color2 color) {
        this.size = size;
        this.color = color;
    }

    public GeneratedFont get() {
        if (font == null) font = new GeneratedFont(FontSpec.create(FONT_FILE, size, color, 0f, null));
        return font;
    }

    /** Frees the generated font; it is generated again if used later. */
    public void release() {
        if (font != null) {
            font.dispose();
            font = null;
        }
    }
}
