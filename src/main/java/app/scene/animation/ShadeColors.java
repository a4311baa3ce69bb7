package app.scene.animation;

import app.poi.PoiVisibility;
import shapes.Rect;

/**
 * Shared shade rectangles, all spanning the size reported when the class loads.
 */
public abstract class ShadeColors {
    public static final Rect shadeWhenHidden;
    public static final Rect shadeWhenFocused = new Rect(0.0f, 0.0f, com.bumptech.glide.c_2.j().getWidth(), com.bumptech.glide.c_2.j().getHeight());
    public static final Rect neutralShade = new Rect(0.0f, 0.0f, com.bumptech.glide.c_2.j().getWidth(), com.bumptech.glide.c_2.j().getHeight());
    public static final Rect shadeWhenVisible = new Rect(0.0f, 0.0f, com.bumptech.glide.c_2.j().getWidth(), com.bumptech.glide.c_2.j().getHeight());

    static {
        shadeWhenHidden = new Rect(0.0f, 0.0f, com.bumptech.glide.c_2.j().getWidth(), com.bumptech.glide.c_2.j().getHeight());
    }

    /**
     * Copies a preset into neutralShade: ordinal 0 and 2 use the hidden shade, 1 picks visible or
     * focused by the flag, and anything else leaves it unchanged.
     */
    public static void applyShade(PoiVisibility poiVisibility, boolean visible) {
        int ordinal = poiVisibility.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                Rect target = neutralShade;
                Rect source = shadeWhenVisible;
                if (!visible) {
                    source = shadeWhenFocused;
                }
                // Mutates the shared neutralShade instance, so every holder of it sees the change.
                target.set(source);
                return;
            } else if (ordinal != 2) {
                return;
            }
        }
        neutralShade.set(shadeWhenHidden);
    }
}
