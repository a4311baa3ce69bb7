/*
 * Switch lookup table over ConfigurationPartType ordinals: accessory is case 1 and every other
 * type stays 0.
 */
package app.configurator5;

import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;

public abstract class ConfigurationPartSwitchMap {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$ConfigurationPartType;

    static {
        int[] iArr = new int[ConfigurationPartType.values().length];
        // If the constant is absent at run time, the NoSuchFieldError is caught and the slot stays
        // 0.
        try {
            iArr[ConfigurationPartType.accessory.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$ConfigurationPartType = iArr;
    }
}
