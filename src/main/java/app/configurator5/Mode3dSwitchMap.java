/*
 * Switch lookup table over Mode3d ordinals: AR is case 1, WHITEPAGE_CAMERA 2, WHITEPAGE_EDITOR 3,
 * and every other mode stays 0; a constant missing at run time is skipped via the caught
 * NoSuchFieldError.
 */
package app.configurator5;

import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

public abstract class Mode3dSwitchMap {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$Mode3d;

    static {
        int[] iArr = new int[Mode3d.values().length];
        try {
            iArr[Mode3d.AR.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Mode3d.WHITEPAGE_CAMERA.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[Mode3d.WHITEPAGE_EDITOR.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$Mode3d = iArr;
    }
}
