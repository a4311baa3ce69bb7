/*
 * Fills five int tables once, when the class initializes. Each table is indexed by a constant's
 * ordinal and holds a 1-based case number, with 0 for any constant not listed. The tables cover
 * ScrollMode, ControlsScreen, ControlsLayout, Mode3d and AppVariant, in that order. Each
 * assignment has its own try block, so a constant missing at run time leaves its slot at 0 instead
 * of failing class initialization.
 */
package app.configurator3;

import app.ui5.ScrollMode;

import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

// Ordinal-to-case lookup tables for switches over the visualization enums
public abstract class VisualizationSwitchMaps {
    /**
     * ScrollMode table: INSTANT is case 1 and ANIMATE is case 2.
     */
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;

    static {
        int[] is = new int[ScrollMode.values().length];
        try {
            is[ScrollMode.INSTANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ScrollMode.ANIMATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        // Six ControlsScreen constants get cases 1 to 6; any constant not listed reads as 0.
        int[] is1 = new int[ControlsScreen.values().length];
        try {
            is1[ControlsScreen.CAMERA_MODES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ControlsScreen.MENU_CONFIGURATOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ControlsScreen.MENU_END_ACTIONS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ControlsScreen.MENU_GENERAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ControlsScreen.DIRECT_SEND.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ControlsScreen.RECAP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = is1;
        // Cases 1 to 7 follow ControlsLayout's declaration order, so each case number is the
        // ordinal plus one; for example, ICON at ordinal 2 is case 3.
        int[] is2 = new int[ControlsLayout.values().length];
        try {
            is2[ControlsLayout.BASIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is2[ControlsLayout.BASIC_COUNT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is2[ControlsLayout.ICON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is2[ControlsLayout.ICON_EMPHASIS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is2[ControlsLayout.ICON_FOR_TINT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is2[ControlsLayout.ROUND_BIG_ICON.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is2[ControlsLayout.ROUND_COUNTER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = is2;
        // Ten Mode3d constants get cases 1 to 10; each number comes from its place in this list,
        // whatever ordinal the constant has.
        int[] is3 = new int[Mode3d.values().length];
        try {
            is3[Mode3d.ERASER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is3[Mode3d.LINE_EDITOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is3[Mode3d.MASK_EDITOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is3[Mode3d.VERTICALITY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is3[Mode3d.WHITEPAGE_CAMERA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is3[Mode3d.WHITEPAGE_EDITOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is3[Mode3d.AR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is3[Mode3d.FREEZE_WHITE_PAGE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is3[Mode3d.FREEZE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is3[Mode3d.VIEWER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$3 = is3;
        // AppVariant declares GENERIC and then MONSIEUR_MEUBLE, so this table is {0, 1} and
        // GENERIC reads as 0.
        int[] is4 = new int[AppVariant.values().length];
        try {
            is4[AppVariant.MONSIEUR_MEUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$4 = is4;
    }
}
