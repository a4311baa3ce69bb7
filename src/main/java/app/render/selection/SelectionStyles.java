package app.render.selection;

import app.render.selection.SelectionStyle;
import app.geometry.Color2;

/**
 * GROUP_1_STYLE is shared and its group field is overwritten during rendering.
 */
public abstract class SelectionStyles {
    /**
     * The default color is shared by both selection groups; it is set before the styles, whose
     * first one initialises the groups, which read it.
     */
    public static final Color2
            DEFAULT_COLOR = new Color2(0.388F, 0.925F, 0.329F, 1.0F);
    public static final SelectionStyle
            GROUP_1_STYLE = new SelectionStyle(SelectionGroup.SELECTION_GROUP_1);
    public static final SelectionStyle
            GROUP_2_STYLE = new SelectionStyle(false);
    public static final SelectionStyle
            GROUP_3_STYLE = new SelectionStyle(true);

    public static Color2 getDefaultColor() {
        return DEFAULT_COLOR;
    }
}
