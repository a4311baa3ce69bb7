/*
 * Builds lookup tables once, at class load, from the ordinals of the CaptureFile and
 * BaseCapture.CaptureType constants to fixed case numbers starting at 1. A switch over either enum
 * reads its array at the constant's ordinal, so the case chosen does not depend on the enum's
 * declaration order. Each array is sized by its enum's values(), and any constant not listed stays
 * 0.
 */
package app.database3;

import capture.CaptureFile;

import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;

public abstract class CaptureSwitchMapping {
    public static final int[] $SwitchMap$capture$CaptureFile;
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$environments$captures$BaseCapture$CaptureType;

    static {
        int[] iArr = new int[CaptureFile.values().length];
        // If the enum at run time lacks a constant named here, NoSuchFieldError is thrown. It is
        // caught and ignored, so the remaining entries are still filled.
        try {
            iArr[CaptureFile.CAMERA_PARAMETERS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[CaptureFile.LINES.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[CaptureFile.ORIGINAL_PHOTO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[CaptureFile.PHOTO.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[CaptureFile.VERTICALITY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$capture$CaptureFile = iArr;
        int[] iArr1 = new int[BaseCapture.CaptureType.values().length];
        try {
            iArr1[BaseCapture.CaptureType.USER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr1[BaseCapture.CaptureType.WHITEPAGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$environments$captures$BaseCapture$CaptureType = iArr1;
    }
}
