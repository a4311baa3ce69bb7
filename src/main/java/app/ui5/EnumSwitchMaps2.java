/*
 * Builds three lookup tables at class initialization that turn an enum constant's ordinal into a
 * fixed case number. A switch can use these numbers instead of the ordinals, so its cases stay
 * right if an enum's declaration order changes. Each table has one slot per constant of its enum.
 * Listed constants get case numbers counting up from 1 in the order written here, and every other
 * slot stays 0, which matches no case. Each assignment sits in its own try block, so a constant
 * missing at run time leaves its slot 0 instead of failing the whole class initialization.
 */
package app.ui5;

import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import app.configurator3.ControlsScreen;

public abstract class EnumSwitchMaps2 {
    /**
     * Indexed by Mode3d ordinal: AR gives 1, VIEWER gives 2, and any other Mode3d constant gives
     * 0.
     */
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$Mode3d;
    /**
     * Indexed by ControlsScreen ordinal and holding case numbers 1 through 44.
     */
    public static final int[] $SwitchMap$q1$ButtonType;
    /**
     * Indexed by DisplayStyle ordinal; with the order declared in DisplayStyle, BUTTON at 0 gives
     * 1, CENTER_PHOTO at 1 gives 2 and GIF at 2 gives 3.
     */
    public static final int[] $SwitchMap$x2$DisplayStyle;

    static {
        // Sizing from values() makes every ordinal a valid index, so a lookup never throws for a
        // constant of this enum.
        final int[] array = new int[Mode3d.values().length];
        try {
            // Only NoSuchFieldError is caught; a constant that no longer exists is skipped and the
            // assignments after it still run.
            array[Mode3d.AR.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[Mode3d.VIEWER.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {}
        $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$Mode3d = array;
        // Case numbers follow the order of the statements below, not the ordinals:
        // CAMERA_MODES_OPENED gets 1 wherever it is declared in ControlsScreen.
        final int[] buttons = new int[ControlsScreen.values().length];
        try {
            buttons[ControlsScreen.CAMERA_MODES_OPENED.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.ADD_FURNITURE.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.BOOKMARKS.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.CAMERA_MODES.ordinal()] = 4;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.CART.ordinal()] = 5;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.CONFIGURE_ACCESSORIES.ordinal()] = 6;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.POIC.ordinal()] = 7;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.CONFIGURE_SHADES.ordinal()] = 8;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.THEMES.ordinal()] = 9;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.DATASHEET.ordinal()] = 10;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.DRAWING_CLEAR.ordinal()] = 11;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.DRAWING_REDO.ordinal()] = 12;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.DRAWING_UNDO.ordinal()] = 13;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.DRAWING_VALIDATE.ordinal()] = 14;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.ERASER_CORRECTION_APPLY.ordinal()] = 15;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.ERASER_CORRECTION_CANCEL.ordinal()] = 16;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.ERASER_CORRECTION_RESET.ordinal()] = 17;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.ERASER_CORRECTION_VALIDATE.ordinal()] = 18;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.LINE_EDITOR_CLEAR.ordinal()] = 19;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.LINE_EDITOR_VALIDATE_RESULT.ordinal()] = 20;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.DIRECT_SEND.ordinal()] = 21;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.MULTI_SELECTION.ordinal()] = 22;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.NEXT_PRODUCT.ordinal()] = 23;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.POII.ordinal()] = 24;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.PREVIOUS_PRODUCT.ordinal()] = 25;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.PRICE_TOGGLE.ordinal()] = 26;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.CAPTURE_EDIT.ordinal()] = 27;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.PROJECT_CREATE_CAPTURE.ordinal()] = 28;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.PROJECT_SAVE.ordinal()] = 29;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.RECAP.ordinal()] = 30;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.PROJECT_ITEM_DELETE.ordinal()] = 31;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.PROJECT_ITEM_REPLACE.ordinal()] = 32;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.RESET.ordinal()] = 33;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.RESET_AR.ordinal()] = 34;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.PHOTO.ordinal()] = 35;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.PHOTO_SHARE.ordinal()] = 36;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.SWITCH_360.ordinal()] = 37;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.SWITCH_AR.ordinal()] = 38;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.VERTICALITY_VALIDATE.ordinal()] = 39;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.VIDEOS.ordinal()] = 40;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.WEB.ordinal()] = 41;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.WHITEPAGE_CANCEL.ordinal()] = 42;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            buttons[ControlsScreen.WHITEPAGE_OPEN_CAMERA.ordinal()] = 43;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            // A ControlsScreen constant with no block here keeps slot value 0. To give a new
            // constant its own case, add a block with the next number, 45, and a matching case in
            // the switch that reads this table.
            buttons[ControlsScreen.WHITEPAGE_TAKE_PHOTO.ordinal()] = 44;
        } catch (NoSuchFieldError noSuchFieldError) {}
        // The table is assigned only after all 44 slots are filled. The array stays writable, and
        // a write to it would change every switch that reads it.
        $SwitchMap$q1$ButtonType = buttons;
        // Same pattern for DisplayStyle; all three of its constants are listed, so no slot of this
        // table stays 0.
        final int[] styles = new int[DisplayStyle.values().length];
        try {
            styles[DisplayStyle.BUTTON.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            styles[DisplayStyle.CENTER_PHOTO.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            styles[DisplayStyle.GIF.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {}
        $SwitchMap$x2$DisplayStyle = styles;
    }
}
