package app.startup;

import com.talrerel.osmose.android.monsieurmeuble.R;

/** A colour preference of the app, read through {@link Navigator#getColorPreference}; its value is the colour resource it names. */
public enum SelectionType {
    POIC_ADD_BACK(R.color.inn_color_poic_add_back),
    POIC_ADD_FRONT(R.color.inn_color_poic_add_front),
    POIC_MODULAR_ADD_BACK(R.color.inn_color_poic_modular_add_back),
    POIC_MODULAR_ADD_FRONT(R.color.inn_color_poic_modular_add_front),
    POIC_SHADE_BACK(R.color.inn_color_poic_shade_back),
    POIC_SHADE_FRONT(R.color.inn_color_poic_shade_front),
    POIC_CONFIG_BACK(R.color.inn_color_poic_config_back),
    POIC_CONFIG_FRONT(R.color.inn_color_poic_config_front),
    POIC_SELECT_BACK(R.color.inn_color_poic_select_back),
    POIC_SELECT_FRONT(R.color.inn_color_poic_select_front),
    POIC_MODULAR_SELECT_BACK(R.color.inn_color_poic_modular_select_back),
    POIC_MODULAR_SELECT_FRONT(R.color.inn_color_poic_modular_select_front),
    POINT_CLOUD(R.color.inn_color_point_cloud),
    SELECTION_MAIN(R.color.inn_color_selection_main),
    SELECTION_SECONDARY(R.color.inn_color_selection_secondary);

    /** The colour resource holding the preference. */
    public final int resId;

    SelectionType(int resId) {
        this.resId = resId;
    }
}
