/*
 * Three switch lookup tables, each an int array indexed by an enum ordinal, with unlisted
 * constants left at 0.
 */
package app.configurator5;

import com.talrerel.osmose.core.model.enums.project.EnvironmentType;

public abstract class LoadingSwitchMaps {
    public static final int[] $SwitchMap$app$configurator5$LoadState;
    public static final int[] $SwitchMap$app$configurator5$LoadState2;
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$project$EnvironmentType;

    static {
        // DisplayState: DISPLAYED is 1, LOADING_PART_DATA 2, LOADING_PARTS_IN_3D 3, LOADING_DATA 4
        // and LOADING_IN_3D 5; ABSENT, WAITING_FOR_3D and HIDDEN stay 0.
        int[] iArr = new int[DisplayState.values().length];
        // Each assignment has its own guard, so a constant absent at run time leaves only its own
        // slot at 0 and the others are still filled.
        try {
            iArr[DisplayState.DISPLAYED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[DisplayState.LOADING_PART_DATA.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[DisplayState.LOADING_PARTS_IN_3D.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[DisplayState.LOADING_DATA.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[DisplayState.LOADING_IN_3D.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$app$configurator5$LoadState = iArr;
        // LoadState2: LOADED is 1 and NOT_LOADED 2, so both values get a case.
        int[] iArr2 = new int[LoadState2.values().length];
        try {
            iArr2[LoadState2.LOADED.ordinal()] = 1;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[LoadState2.NOT_LOADED.ordinal()] = 2;
        } catch (NoSuchFieldError unused7) {
        }
        $SwitchMap$app$configurator5$LoadState2 = iArr2;
        // EnvironmentType: SERVER_CAPTURE through NONE get cases 1 to 6 in the order listed; any
        // other constant stays 0.
        int[] iArr3 = new int[EnvironmentType.values().length];
        try {
            iArr3[EnvironmentType.SERVER_CAPTURE.ordinal()] = 1;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr3[EnvironmentType.USER_CAPTURE.ordinal()] = 2;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr3[EnvironmentType.WHITEPAGE_CAPTURE.ordinal()] = 3;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr3[EnvironmentType.ROOM_3D.ordinal()] = 4;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            iArr3[EnvironmentType.WHITEPAGE_DRAFT.ordinal()] = 5;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            iArr3[EnvironmentType.NONE.ordinal()] = 6;
        } catch (NoSuchFieldError unused13) {
        }
        $SwitchMap$com$talrerel$osmose$core$model$enums$project$EnvironmentType = iArr3;
    }
}
