/*
 * Fills one array at class load so a switch over Mode3d can branch on a precomputed number: index
 * it by a constant's ordinal to get 1 to 11 in the order listed, or 0 for a constant that is not
 * listed or is missing at run time.
 */
package app.export;

import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

// Ordinal-to-case table for switches over Mode3d.
public abstract class Mode3dSwitchMap {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$Mode3d;

    static {
        // Sized by Mode3d.values().length, so any constant without an assignment below still has a
        // slot, and it reads 0.
        int[] modeMap = new int[Mode3d.values().length];
        try {
            // Each assignment has its own try, so one missing constant does not stop the remaining
            // slots from being filled.
            modeMap[Mode3d.AR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            modeMap[Mode3d.FREEZE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            modeMap[Mode3d.FREEZE_PRECOMPUTED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            modeMap[Mode3d.ERASER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            modeMap[Mode3d.FREEZE_WHITE_PAGE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            modeMap[Mode3d.LINE_EDITOR.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            modeMap[Mode3d.MASK_EDITOR.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            modeMap[Mode3d.VERTICALITY.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            modeMap[Mode3d.WHITEPAGE_EDITOR.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            modeMap[Mode3d.WHITEPAGE_CAMERA.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            // VIEWER takes the last case, 11; case numbers follow the listing order, independent
            // of Mode3d's ordinals.
            modeMap[Mode3d.VIEWER.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$Mode3d = modeMap;
    }
}
