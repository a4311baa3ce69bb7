/*
 * Names every button the configurator screen can show and holds each button's display state: the
 * layout kind, the string and drawable resource ids, an activated flag, a starting ButtonState and
 * tint overrides. ButtonGroup uses these constants as its group key in HelpGroupState and passes
 * them to its callback to resolve each button's view, and each ControlItem carries one as its key.
 * Each constant is a single instance for the whole process, so its mutable fields act as shared
 * state. Whatever sets buttonText, buttonIcon or isActivated changes what every reader of that key
 * sees until it is set again.
 */
package app.configurator3;

import com.talrerel.osmose.android.monsieurmeuble.R;

/**
 * The buttons of the configurator screen. Each one has the layout it is inflated with, its label
 * and its icon; the label, the icon and the activated flag can change while the screen runs.
 */
public enum ControlsScreen {
    /**
     * Every constant passes ControlsLayout.ICON and resources named after itself in lower case:
     * controls_<name> for the label and ic_controls_<name> for the icon. For example,
     * ADD_FURNITURE uses controls_add_furniture and ic_controls_add_furniture, and a new constant
     * needs both resources to compile. The list is alphabetical and ordinal() follows declaration
     * order, so inserting a constant shifts the ordinals of every constant after it.
     */
    ADD_FURNITURE(ControlsLayout.ICON, R.string.controls_add_furniture, R.drawable.ic_controls_add_furniture),
    BACK_ON_PRODUCT(ControlsLayout.ICON, R.string.controls_back_on_product, R.drawable.ic_controls_back_on_product),
    BOOKMARKS(ControlsLayout.ICON, R.string.controls_bookmarks, R.drawable.ic_controls_bookmarks),
    CAMERA_MODES(ControlsLayout.ICON, R.string.controls_camera_modes, R.drawable.ic_controls_camera_modes),
    /**
     * A separate key from CAMERA_MODES. A ButtonGroup shows its openedItem in place of its item
     * while open, so when the two keys are used as that pair, the open state gets its own label
     * and icon.
     */
    CAMERA_MODES_OPENED(ControlsLayout.ICON, R.string.controls_camera_modes_opened, R.drawable.ic_controls_camera_modes_opened),
    CANCEL_COLORS(ControlsLayout.ICON, R.string.controls_cancel_colors, R.drawable.ic_controls_cancel_colors),
    CANCEL_LINES(ControlsLayout.ICON, R.string.controls_cancel_lines, R.drawable.ic_controls_cancel_lines),
    CANCEL_WHITE_PAGE(ControlsLayout.ICON, R.string.controls_cancel_white_page, R.drawable.ic_controls_cancel_white_page),
    CAPTURE_EDIT(ControlsLayout.ICON, R.string.controls_capture_edit, R.drawable.ic_controls_capture_edit),
    CAPTURE_EDIT_OPENED(ControlsLayout.ICON, R.string.controls_capture_edit_opened, R.drawable.ic_controls_capture_edit_opened),
    CART(ControlsLayout.ICON, R.string.controls_cart, R.drawable.ic_controls_cart),
    CENTER_ITEM(ControlsLayout.ICON, R.string.controls_center_item, R.drawable.ic_controls_center_item),
    CONFIGURE_ACCESSORIES(ControlsLayout.ICON, R.string.controls_configure_accessories, R.drawable.ic_controls_configure_accessories),
    CONFIGURE_SHADES(ControlsLayout.ICON, R.string.controls_configure_shades, R.drawable.ic_controls_configure_shades),
    DATA(ControlsLayout.ICON, R.string.controls_data, R.drawable.ic_controls_data),
    DATASHEET(ControlsLayout.ICON, R.string.controls_datasheet, R.drawable.ic_controls_datasheet),
    DELETE_PROJECT_EDITOR(ControlsLayout.ICON, R.string.controls_delete_project_editor, R.drawable.ic_controls_delete_project_editor),
    DEL_KALEPAGE(ControlsLayout.ICON, R.string.controls_del_kalepage, R.drawable.ic_controls_del_kalepage),
    DESIGN_OPTIONS_LIST(ControlsLayout.ICON, R.string.controls_design_options_list, R.drawable.ic_controls_design_options_list),
    DIRECT_SEND(ControlsLayout.ICON, R.string.controls_direct_send, R.drawable.ic_controls_direct_send),
    DRAWING_BEGIN(ControlsLayout.ICON, R.string.controls_drawing_begin, R.drawable.ic_controls_drawing_begin),
    DRAWING_CLEAR(ControlsLayout.ICON, R.string.controls_drawing_clear, R.drawable.ic_controls_drawing_clear),
    DRAWING_REDO(ControlsLayout.ICON, R.string.controls_drawing_redo, R.drawable.ic_controls_drawing_redo),
    DRAWING_UNDO(ControlsLayout.ICON, R.string.controls_drawing_undo, R.drawable.ic_controls_drawing_undo),
    DRAWING_VALIDATE(ControlsLayout.ICON, R.string.controls_drawing_validate, R.drawable.ic_controls_drawing_validate),
    DUPLICATE(ControlsLayout.ICON, R.string.controls_duplicate, R.drawable.ic_controls_duplicate),
    ERASE(ControlsLayout.ICON, R.string.controls_erase, R.drawable.ic_controls_erase),
    ERASER_CORRECTION_APPLY(ControlsLayout.ICON, R.string.controls_eraser_correction_apply, R.drawable.ic_controls_eraser_correction_apply),
    ERASER_CORRECTION_CANCEL(ControlsLayout.ICON, R.string.controls_eraser_correction_cancel, R.drawable.ic_controls_eraser_correction_cancel),
    ERASER_CORRECTION_RESET(ControlsLayout.ICON, R.string.controls_eraser_correction_reset, R.drawable.ic_controls_eraser_correction_reset),
    ERASER_CORRECTION_VALIDATE(ControlsLayout.ICON, R.string.controls_eraser_correction_validate, R.drawable.ic_controls_eraser_correction_validate),
    ERASER_FIX_BEGIN(ControlsLayout.ICON, R.string.controls_eraser_fix_begin, R.drawable.ic_controls_eraser_fix_begin),
    FAV(ControlsLayout.ICON, R.string.controls_fav, R.drawable.ic_controls_fav),
    GET_BACKGROUND(ControlsLayout.ICON, R.string.controls_get_background, R.drawable.ic_controls_get_background),
    ITEM_MULTI_SELECTION(ControlsLayout.ICON, R.string.controls_item_multi_selection, R.drawable.ic_controls_item_multi_selection),
    LINE_EDITOR_BEGIN(ControlsLayout.ICON, R.string.controls_line_editor_begin, R.drawable.ic_controls_line_editor_begin),
    LINE_EDITOR_CLEAR(ControlsLayout.ICON, R.string.controls_line_editor_clear, R.drawable.ic_controls_line_editor_clear),
    LINE_EDITOR_VALIDATE_RESULT(ControlsLayout.ICON, R.string.controls_line_editor_validate_result, R.drawable.ic_controls_line_editor_validate_result),
    MENU_CONFIGURATOR(ControlsLayout.ICON, R.string.controls_menu_configurator, R.drawable.ic_controls_menu_configurator),
    /**
     * MENU_CONFIGURATOR, MENU_END_ACTIONS and MENU_GENERAL each have an _OPENED partner in this
     * list, as do CAMERA_MODES and CAPTURE_EDIT.
     */
    MENU_CONFIGURATOR_OPENED(ControlsLayout.ICON, R.string.controls_menu_configurator_opened, R.drawable.ic_controls_menu_configurator_opened),
    MENU_END_ACTIONS(ControlsLayout.ICON, R.string.controls_menu_end_actions, R.drawable.ic_controls_menu_end_actions),
    MENU_END_ACTIONS_OPENED(ControlsLayout.ICON, R.string.controls_menu_end_actions_opened, R.drawable.ic_controls_menu_end_actions_opened),
    MENU_GENERAL(ControlsLayout.ICON, R.string.controls_menu_general, R.drawable.ic_controls_menu_general),
    MENU_GENERAL_OPENED(ControlsLayout.ICON, R.string.controls_menu_general_opened, R.drawable.ic_controls_menu_general_opened),
    /**
     * MENU_PROJECT has no _OPENED counterpart in this list.
     */
    MENU_PROJECT(ControlsLayout.ICON, R.string.controls_menu_project, R.drawable.ic_controls_menu_project),
    MULTI_SELECTION(ControlsLayout.ICON, R.string.controls_multi_selection, R.drawable.ic_controls_multi_selection),
    NEXT_ITEM(ControlsLayout.ICON, R.string.controls_next_item, R.drawable.ic_controls_next_item),
    NEXT_PRODUCT(ControlsLayout.ICON, R.string.controls_next_product, R.drawable.ic_controls_next_product),
    NEXT_TEXTURE(ControlsLayout.ICON, R.string.controls_next_texture, R.drawable.ic_controls_next_texture),
    PHOTO(ControlsLayout.ICON, R.string.controls_photo, R.drawable.ic_controls_photo),
    PHOTO_SHARE(ControlsLayout.ICON, R.string.controls_photo_share, R.drawable.ic_controls_photo_share),
    POIC(ControlsLayout.ICON, R.string.controls_poic, R.drawable.ic_controls_poic),
    POII(ControlsLayout.ICON, R.string.controls_poii, R.drawable.ic_controls_poii),
    PREVIOUS_ITEM(ControlsLayout.ICON, R.string.controls_previous_item, R.drawable.ic_controls_previous_item),
    PREVIOUS_PRODUCT(ControlsLayout.ICON, R.string.controls_previous_product, R.drawable.ic_controls_previous_product),
    PREVIOUS_TEXTURE(ControlsLayout.ICON, R.string.controls_previous_texture, R.drawable.ic_controls_previous_texture),
    PRICE_TOGGLE(ControlsLayout.ICON, R.string.controls_price_toggle, R.drawable.ic_controls_price_toggle),
    PROJECT_CREATE_CAPTURE(ControlsLayout.ICON, R.string.controls_project_create_capture, R.drawable.ic_controls_project_create_capture),
    PROJECT_ITEM_DELETE(ControlsLayout.ICON, R.string.controls_project_item_delete, R.drawable.ic_controls_project_item_delete),
    PROJECT_ITEM_REPLACE(ControlsLayout.ICON, R.string.controls_project_item_replace, R.drawable.ic_controls_project_item_replace),
    PROJECT_OPEN(ControlsLayout.ICON, R.string.controls_project_open, R.drawable.ic_controls_project_open),
    PROJECT_SAVE(ControlsLayout.ICON, R.string.controls_project_save, R.drawable.ic_controls_project_save),
    RECAP(ControlsLayout.ICON, R.string.controls_recap, R.drawable.ic_controls_recap),
    REDO(ControlsLayout.ICON, R.string.controls_redo, R.drawable.ic_controls_redo),
    RESET(ControlsLayout.ICON, R.string.controls_reset, R.drawable.ic_controls_reset),
    RESET_AR(ControlsLayout.ICON, R.string.controls_reset_ar, R.drawable.ic_controls_reset_ar),
    RESET_KALEPAGE(ControlsLayout.ICON, R.string.controls_reset_kalepage, R.drawable.ic_controls_reset_kalepage),
    SCREENSHOTATOR_TOOLS(ControlsLayout.ICON, R.string.controls_screenshotator_tools, R.drawable.ic_controls_screenshotator_tools),
    SEND_PROJECT(ControlsLayout.ICON, R.string.controls_send_project, R.drawable.ic_controls_send_project),
    SWITCH_360(ControlsLayout.ICON, R.string.controls_switch_360, R.drawable.ic_controls_switch_360),
    SWITCH_AR(ControlsLayout.ICON, R.string.controls_switch_ar, R.drawable.ic_controls_switch_ar),
    SWITCH_ITEM_AR(ControlsLayout.ICON, R.string.controls_switch_item_ar, R.drawable.ic_controls_switch_item_ar),
    TAKE_PHOTO_WIP(ControlsLayout.ICON, R.string.controls_take_photo_wip, R.drawable.ic_controls_take_photo_wip),
    THEMES(ControlsLayout.ICON, R.string.controls_themes, R.drawable.ic_controls_themes),
    TRYSTICK(ControlsLayout.ICON, R.string.controls_trystick, R.drawable.ic_controls_trystick),
    UNDO(ControlsLayout.ICON, R.string.controls_undo, R.drawable.ic_controls_undo),
    VALIDATE_KALEPAGE(ControlsLayout.ICON, R.string.controls_validate_kalepage, R.drawable.ic_controls_validate_kalepage),
    VALIDATE_LINES(ControlsLayout.ICON, R.string.controls_validate_lines, R.drawable.ic_controls_validate_lines),
    VALIDATE_PROJECT_CREATION(ControlsLayout.ICON, R.string.controls_validate_project_creation, R.drawable.ic_controls_validate_project_creation),
    VALIDATE_PROJECT_MASK(ControlsLayout.ICON, R.string.controls_validate_project_mask, R.drawable.ic_controls_validate_project_mask),
    VALIDATE_WHITE_PAGE(ControlsLayout.ICON, R.string.controls_validate_white_page, R.drawable.ic_controls_validate_white_page),
    VERTICALITY_VALIDATE(ControlsLayout.ICON, R.string.controls_verticality_validate, R.drawable.ic_controls_verticality_validate),
    VIDEO(ControlsLayout.ICON, R.string.controls_video, R.drawable.ic_controls_video),
    VIDEOS(ControlsLayout.ICON, R.string.controls_videos, R.drawable.ic_controls_videos),
    WEB(ControlsLayout.ICON, R.string.controls_web, R.drawable.ic_controls_web),
    WEBSITE(ControlsLayout.ICON, R.string.controls_website, R.drawable.ic_controls_website),
    WHITEPAGE_BEGIN(ControlsLayout.ICON, R.string.controls_whitepage_begin, R.drawable.ic_controls_whitepage_begin),
    WHITEPAGE_CANCEL(ControlsLayout.ICON, R.string.controls_whitepage_cancel, R.drawable.ic_controls_whitepage_cancel),
    WHITEPAGE_OPEN_CAMERA(ControlsLayout.ICON, R.string.controls_whitepage_open_camera, R.drawable.ic_controls_whitepage_open_camera),
    /**
     * The semicolon ends the constants. Each constant gets its own copy of the fields below; they
     * are not shared across the enum.
     */
    WHITEPAGE_TAKE_PHOTO(ControlsLayout.ICON, R.string.controls_whitepage_take_photo, R.drawable.ic_controls_whitepage_take_photo);

    /**
     * Public and not final, so code can swap a button's layout kind while the app runs. Every
     * constant starts with ICON, so layout alone does not tell the buttons apart.
     */
    public ControlsLayout type;
    /**
     * An R.string resource id, not text. Because the constant is shared, reassigning it relabels
     * this key for every reader.
     */
    public int buttonText;
    /**
     * An R.drawable resource id, shared across readers in the same way as buttonText.
     */
    public int buttonIcon;
    /**
     * Starts false for every constant. The field is public, so writes through it and through
     * setIsActivated land on the same value.
     */
    public boolean isActivated;
    /** The state a new button starts in. */
    public app.loading.ButtonState defaultState = app.loading.ButtonState.ENABLED;
    /** Colour resources overriding the button's background and icon tints; -1 keeps the layout's. */
    public int backgroundTintOverride = -1;
    /**
     * Kept apart from backgroundTintOverride, so the icon tint can be overridden while the
     * background keeps the layout's tint, or the other way round.
     */
    public int drawableTintOverride = -1;
    /**
     * A third override that also starts at -1 and is independent of drawableTintOverride; setting
     * one does not set the other.
     */
    public int drawableTintOverrideWithBackgroundBar = -1;

    /**
     * Sets only the three values given for each constant. defaultState, the tint overrides and
     * isActivated start at their declared values, so every constant begins ENABLED, with no tint
     * override, and not activated.
     */
    ControlsScreen(ControlsLayout type, int buttonText, int buttonIcon) {
        this.type = type;
        this.buttonText = buttonText;
        this.buttonIcon = buttonIcon;
    }

    /**
     * Final, so no constant body can override it. It reads the same public field, so it always
     * agrees with a direct read of isActivated.
     */
    public final boolean isActivated() {
        return isActivated;
    }

    /**
     * Changes the flag for this key everywhere at once. No other field is touched, so the label
     * and icon stay as they were.
     */
    public final void setIsActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }
}
