/*
 * Base for drawing styles. Sizes and colours are chosen once in the constructor from the concrete
 * style's level. Levels 0 and 1 get a small size of 4 and a large size of 8; any other level gets
 * 2 and 4. Both sizes are multiplied by the screen density, so level 3 at density 2 yields 4 and 8
 * pixels. Colours come from packed colour ints per level: levels 0 and 1 share the primary colour,
 * while level 1 and all other levels share the accent. The renderer is not created here; dispose
 * frees it only if it has been set. EditorStage.dispose calls dispose on its tool's style.
 */
package app.canvas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;

import modes.LevelScope;

/**
 * Base style holding sizes and colours; it assumes every subclass is a LevelScope and throws a
 * cast error otherwise.
 */
public abstract class ShapeStyle implements Disposable {
    public final Color primaryColor;
    public final Color secondaryColor;
    public final Color accentColor;
    public final float smallSize;
    public final float largeSize;
    public ShapeRenderer renderer;

    public ShapeStyle() {
        // sizes and colours depend on the variant of the concrete style
        LevelScope style = (LevelScope) this;
        // Starts at the default large size, which only levels 0 and 1 raise.
        float large = 4.0F;
        int variant = style.level;
        float small;
        switch (variant) {
            case 0:
            case 1:
                small = 4.0F;
                break;
            default:
                small = 2.0F;
                break;
        }
        // Density scales the size to physical pixels, e.g. 2 × density 1.5 gives 3.
        this.smallSize = Gdx.graphics.getDensity() * small;
        switch (variant) {
            case 0:
            case 1:
                large = 8.0F;
                break;
            default:
                break;
        }
        this.largeSize = Gdx.graphics.getDensity() * large;
        Color primary;
        switch (variant) {
            case 0:
                primary = new Color(-9502635);
                break;
            case 1:
                primary = new Color(-9502635);
                break;
            default:
                primary = new Color(-825307563);
                break;
        }
        this.primaryColor = primary;
        Color secondary;
        switch (variant) {
            case 0:
                secondary = new Color(60548607);
                break;
            case 1:
                secondary = new Color(-9502465);
                break;
            default:
                secondary = new Color(1835822335);
                break;
        }
        this.secondaryColor = secondary;
        Color accent;
        switch (variant) {
            case 0:
                accent = new Color(1338243071);
                break;
            case 1:
                accent = new Color(-2797569);
                break;
            default:
                accent = new Color(-2797569);
                break;
        }
        this.accentColor = accent;
    }


    @Override
    public final void dispose() {
        ShapeRenderer current = this.renderer;
        if (current != null) {
            current.dispose();
        }

    }
}
