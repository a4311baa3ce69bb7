/*
 * Maps ConfigurationPartType ordinals to case numbers for switches: accessory gives 1, shade gives
 * 2, every other type 0.
 */
package analytics2;

import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;

public abstract class ConfigurationPartSwitchMap {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$ConfigurationPartType;

    static {
        // Sized from the runtime enum; a constant missing at run time raises NoSuchFieldError,
        // which is caught so its slot just stays 0.
        int[] iArr = new int[ConfigurationPartType.values().length];
        try {
            iArr[ConfigurationPartType.accessory.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ConfigurationPartType.shade.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$ConfigurationPartType = iArr;
    }
}
