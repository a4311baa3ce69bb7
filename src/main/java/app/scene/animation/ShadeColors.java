/*
 * Keeps four full-screen rectangles sized to the device at class load and copies one of them into
 * neutralShade according to a POI's visibility.
 */
package app.scene.animation;

import app.poi.PoiVisibility;
import com.badlogic.gdx.math.Rectangle;

public abstract class ShadeColors {
    /**
     * Sized like the others but assigned in the static block, which runs after the field
     * initializers below it.
     */
    public static final Rectangle shadeWhenHidden;
    public static final Rectangle shadeWhenFocused = new Rectangle(0.0f, 0.0f, app.support.AppHelpers.currentDevice().getWidth(), app.support.AppHelpers.currentDevice().getHeight());
    public static final Rectangle neutralShade = new Rectangle(0.0f, 0.0f, app.support.AppHelpers.currentDevice().getWidth(), app.support.AppHelpers.currentDevice().getHeight());
    public static final Rectangle shadeWhenVisible = new Rectangle(0.0f, 0.0f, app.support.AppHelpers.currentDevice().getWidth(), app.support.AppHelpers.currentDevice().getHeight());

    static {
        shadeWhenHidden = new Rectangle(0.0f, 0.0f, app.support.AppHelpers.currentDevice().getWidth(), app.support.AppHelpers.currentDevice().getHeight());
    }

    public static void applyShade(PoiVisibility poiVisibility, boolean visible) {
        int ordinal = poiVisibility.ordinal();
        // Ordinals 0 and 2 both copy shadeWhenHidden; ordinal 1 copies shadeWhenVisible, or
        // shadeWhenFocused when visible is false; any higher ordinal leaves neutralShade
        // unchanged.
        if (ordinal != 0) {
            if (ordinal == 1) {
                Rectangle target = neutralShade;
                Rectangle source = shadeWhenVisible;
                if (!visible) {
                    source = shadeWhenFocused;
                }
                target.set(source);
                return;
            } else if (ordinal != 2) {
                return;
            }
        }
        neutralShade.set(shadeWhenHidden);
    }
}
