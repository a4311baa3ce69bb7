/*
 * Builds a BitmapFont with FreeType from a FontSpec and measures strings with it. The spec's size,
 * text color, border and shadow settings are copied into the generator parameters. The generator
 * is disposed as soon as the font exists, so the font is the only resource this object owns, and
 * dispose releases it.
 */
package app.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import app.geometry.Color2;
import fonts.FontProvider;
import fonts.FontSpec;

public final class GeneratedFont implements FontProvider {
    public final BitmapFont font;

    public final FontSpec fontSpec;

    public GeneratedFont(final FontSpec spec) {
        final FreeTypeFontGenerator.FreeTypeFontParameter freeTypeFontParameter;
        // fontFile is resolved as an internal asset path.
        final FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(spec.fontFile));
        this.fontSpec = spec;
        freeTypeFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        freeTypeFontParameter.size = spec.size;
        final Color2 textColor = spec.color;
        // Each Color2 is copied channel by channel into a new libGDX Color, because the generator
        // parameters take libGDX colors.
        freeTypeFontParameter.color = new Color(textColor.red, textColor.green, textColor.blue, textColor.alpha);
        freeTypeFontParameter.borderWidth = spec.borderWidth;
        final Color2 borderColor = spec.borderColor;
        freeTypeFontParameter.borderColor = new Color(borderColor.red, borderColor.green, borderColor.blue, borderColor.alpha);
        freeTypeFontParameter.borderStraight = spec.borderStraight;
        freeTypeFontParameter.shadowOffsetX = spec.shadowOffsetX;
        freeTypeFontParameter.shadowOffsetY = spec.shadowOffsetY;
        final Color2 shadowColor = spec.shadowColor;
        freeTypeFontParameter.shadowColor = new Color(shadowColor.red, shadowColor.green, shadowColor.blue, shadowColor.alpha);
        this.font = generator.generateFont(freeTypeFontParameter);
        generator.dispose();
    }

    public final void dispose() {
        this.font.dispose();
    }

    /**
     * Returns {width, height}. The width is the sum of the glyph x-advances over the whole string.
     * The height is the font's cap height, which is the same for any string.
     */
    public final float[] measureText(final String str) {
        final GlyphLayout.GlyphRun glyphRun = new GlyphLayout.GlyphRun();
        this.font.getData().getGlyphs(glyphRun, str, 0, str.length(), null);
        float f = 0.0f;
        // Sums every entry of the run's advance array.
        for (float f2 : glyphRun.xAdvances.items) {
            f += f2;
        }
        return new float[]{f, this.font.getCapHeight()};
    }
}
