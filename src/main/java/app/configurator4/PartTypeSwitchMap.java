/*
 * Two switch lookup tables keyed by enum ordinal. ConfigurationPartType maps accessory to 1 and
 * shade to 2; PartChooserItemType maps PART_ITEM to 1 and THEME_ITEM to 2. Every other constant
 * keeps 0, as does one missing at run time, because its NoSuchFieldError is caught.
 */
package app.configurator4;

import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;

public abstract class PartTypeSwitchMap {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$ConfigurationPartType;
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$PartChooserItem$PartChooserItemType;

    static {
        int[] is = new int[ConfigurationPartType.values().length];
        try {
            is[ConfigurationPartType.accessory.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ConfigurationPartType.shade.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$ConfigurationPartType = is;
        // Built separately, so a constant missing from the first enum does not affect this table.
        int[] is1 = new int[PartChooserItem.PartChooserItemType.values().length];
        try {
            is1[PartChooserItem.PartChooserItemType.PART_ITEM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[PartChooserItem.PartChooserItemType.THEME_ITEM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$PartChooserItem$PartChooserItemType = is1;
    }
}
