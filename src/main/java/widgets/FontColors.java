package widgets;

import app.geometry.Color2;
import graphics.RenderLayerKey;

/** Colours of the texts of the widgets over the scene. */
public final class FontColors {
    /** The usual text colour (the palette's primary colour). */
    public static final Color2 DEFAULT = RenderLayerKey.PRIMARY_COLOR;

    private FontColors() {
    }
}
