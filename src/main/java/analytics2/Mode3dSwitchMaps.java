/*
 * Holds two ordinal-to-case tables for switches. One numbers ConfiguratorEvent MODE_360 as 1 and
 * MODE_AR as 2; the other numbers Mode3d AR, FREEZE, FREEZE_WHITE_PAGE, FREEZE_PRECOMPUTED and
 * VIEWER from 1 to 5. Constants not listed read 0.
 */
package analytics2;

import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

public abstract class Mode3dSwitchMaps {
    public static final int[] $SwitchMap$analytics2$ConfiguratorEvent;
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$Mode3d;

    static {
        // Each table is sized from its enum at run time and each entry is set in its own try, so a
        // constant missing at run time leaves only that slot at 0.
        int[] iArr = new int[ConfiguratorEvent.values().length];
        try {
            iArr[ConfiguratorEvent.MODE_360.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ConfiguratorEvent.MODE_AR.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$analytics2$ConfiguratorEvent = iArr;
        int[] iArr2 = new int[Mode3d.values().length];
        try {
            iArr2[Mode3d.AR.ordinal()] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr2[Mode3d.FREEZE.ordinal()] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr2[Mode3d.FREEZE_WHITE_PAGE.ordinal()] = 3;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[Mode3d.FREEZE_PRECOMPUTED.ordinal()] = 4;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[Mode3d.VIEWER.ordinal()] = 5;
        } catch (NoSuchFieldError unused7) {
        }
        $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$Mode3d = iArr2;
    }
}
