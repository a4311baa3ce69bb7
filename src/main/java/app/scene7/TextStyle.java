/*
 * Bundles the look of dimension text: fill and background effects, a layout, a render priority and
 * font specs. It builds label objects from its first font. Three shared styles are made at class
 * load, and EditionComponent uses MONTSERRAT_STYLE by default. The constructor overwrites
 * font.size on every spec passed in with a value picked from the device's density bucket, halved
 * on tablets. Because the shared styles are built at class load, device info must be reachable
 * before TextStyle is first touched.
 */
package app.scene7;

import app.geometry.Color2;
import graphics.RenderLayerKey;
import fonts.FontRegistry;
import fonts.FontSpec;
import app.render.GeneratedFont;
import app.scene3.FurnitureDispatcher;
import app.vehicle.SkidTrailEffect;
import app.vehicle.TrailEffect;
import app.vehicle.WheelSkidTrail;
import labels.AbstractLabelsObj;
import labels.AxisLabelsObj;
import labels.ThreeTextLabelsObj;

/**
 * Provides common text styles.
 */
public final class TextStyle {

    /* Constants. */

    public static final Color2 GRAY_COLOR = new Color2(0.549f, 0.549f, 0.549f, 1.0f);

    /**
     * Places texts over a background with no text outline.
     */
    public static final TextStyle PROXIMA_STYLE = new TextStyle(new WheelSkidTrail(GRAY_COLOR, 20f),
                                                                new SkidTrailEffect(GRAY_COLOR),
                                                                new FurnitureDispatcher(23),
                                                                1,
                                                                FontSpec.create("fonts/proxima nova.ttf", 13, RenderLayerKey.PRIMARY_COLOR, 0f, null));

    /* Styles. */

    /**
     * Montserrat style with text size given by screen density.
     */
    public static final TextStyle MONTSERRAT_STYLE = new TextStyle(new SkidTrailEffect(GRAY_COLOR),
                                                                   new SkidTrailEffect(GRAY_COLOR),
                                                                   new FurnitureDispatcher(24),
                                                                   3,
                                                                   FontSpec.create("fonts/Montserrat-Regular.ttf", 13, RenderLayerKey.PRIMARY_COLOR, 2.0f, RenderLayerKey.SECONDARY_COLOR));

    /**
     * Dark coloured style. Text size changes according to screen density.
     */
    public static final TextStyle DARK_STYLE = new TextStyle(new WheelSkidTrail(new Color2(0.2f, 0.2f, 0.2f, 1f), 0f),
                                                             new SkidTrailEffect(GRAY_COLOR),
                                                             new FurnitureDispatcher(25),
                                                             3,
                                                             FontSpec.create("fonts/Montserrat-Regular.ttf", 13, new Color2(0.2f, 0.2f, 0.2f, 1f), 0f, null));

    /* Data. */
    public final FontSpec[] fonts;

    /* Appearance. */
    public final TrailEffect textFill;
    public final TrailEffect background;

    /* Layout */
    public final bounds.BoundsFunction layout;

    /* Rendering. */
    public final float priority;

    /* Constructors. */

    /**
     * @param textFill   Color or gradient used to fill the text.
     * @param background Background displayed behind the text.
     * @param layout     Text layout strategy
     * @param zIndex     Rendering priority.
     * @param fonts      First font is the main text.
     */
    public TextStyle(final TrailEffect textFill,
                     final TrailEffect background,
                     final FurnitureDispatcher layout,
                     final int zIndex,
                     final FontSpec... fonts) {
        // The int z-index is kept as a float priority.
        this.priority = zIndex;
        // Font size follows the screen density.
        int size = 22;
        // Examples: DENSITY_2 gives 42, or 21 on a tablet. DENSITY_3 and DENSITY_4 give 52.
        // DENSITY_0_75 on a tablet gives 13 / 2 = 6 by integer division. Any other bucket keeps
        // 22.
        switch (app.support.AppHelpers.currentDevice().getDensityBucket()) {
            case DENSITY_0_75:
                size = 13;
                break;
            case DENSITY_1_5:
                size = 32;
                break;
            case DENSITY_2:
                size = 42;
                break;
            case DENSITY_3:
            case DENSITY_4:
                size = 52;
                break;
            default:
                size = 22;
                break;
        }
        if (app.support.AppHelpers.currentDevice().isTablet()) size /= 2;
        // The FontSpec objects are changed in place, so a spec shared by two styles keeps the size
        // set last.
        for (final FontSpec font : fonts) font.size = size;
        this.textFill = textFill;
        this.background = background;
        this.layout = layout;
        // The varargs array is stored as given; buildFontSpec reads only its first entry.
        this.fonts = fonts;
    }

    /* Access. */
    public static AbstractLabelsObj asPlainLabel(TextStyle style) {
        return newPlainLabel(style);
    }

    public static AbstractLabelsObj asSecondaryLabel(TextStyle style) {
        return newSecondaryLabel(style);
    }

    public static AbstractLabelsObj asPrimaryLabel(TextStyle style) {
        return newPrimaryLabel(style);
    }

    /* Labels. */
    private static AbstractLabelsObj newSecondaryLabel(TextStyle style) {
        final GeneratedFont font = style.buildFontSpec();
        // Secondary labels draw with SECONDARY_COLOR, while primary labels below use GRAY_COLOR;
        // each call makes a new GeneratedFont.
        return new AxisLabelsObj(font,
                                 RenderLayerKey.SECONDARY_COLOR);
    }

    private static AbstractLabelsObj newPrimaryLabel(TextStyle style) {
        final GeneratedFont font = style.buildFontSpec();
        return new AxisLabelsObj(font,
                                 GRAY_COLOR);
    }

    private static AbstractLabelsObj newPlainLabel(TextStyle style) {
        final GeneratedFont font = style.buildFontSpec();
        // Plain labels take only the font, with no colour argument.
        return new ThreeTextLabelsObj(font);
    }

    /* Fonts. */
    public final GeneratedFont buildFontSpec() {
        // Called for its effect only. The font then comes from fonts[0], so a style built with no
        // fonts throws ArrayIndexOutOfBoundsException here.
        app.support.AppHelpers.gameService(FontRegistry.class);
        return new GeneratedFont(this.fonts[0]);
    }
}
