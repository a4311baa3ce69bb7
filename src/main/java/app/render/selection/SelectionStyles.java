package app.render.selection;

import com.bumptech.glide.load.data.i_2;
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
    public static final i_2
            GROUP_1_STYLE = new i_2(SelectionGroup.SELECTION_GROUP_1);
    public static final i_2
            GROUP_2_STYLE = new i_2(false);
    public static final i_2
            GROUP_3_STYLE = new i_2(true);

    public static Color2 getDefaultColor() {
        return DEFAULT_COLOR;
    }
}
