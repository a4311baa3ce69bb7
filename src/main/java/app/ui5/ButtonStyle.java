/*
 * Serializable, mutable holder of button appearance settings, filled in field by field after
 * construction.
 */
package app.ui5;

import android.content.res.ColorStateList;
import java.io.Serializable;

public final class ButtonStyle implements Serializable {
    public app.ui3.ButtonStyle style;
    public app.ui3.ShapeType shape;
    public int maxWidth;
    public int minWidth;
    public boolean filled;
    public boolean outlined;
    public boolean animated;
    public ColorStateList backgroundTint;
    public ColorStateList strokeTint;
    public ColorStateList textTint;
    public ColorStateList rippleTint;
    public boolean enabled;
    public int elevation;
    
    public ButtonStyle()
    {
        super();
        // Both width bounds start at -1 and enabled starts true, while all other booleans start
        // false, elevation 0 and references null.
        this.maxWidth = -1;
        this.minWidth = -1;
        this.enabled = true;
    }
}
