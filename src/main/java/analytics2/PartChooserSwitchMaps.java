/*
 * Holds two ordinal-to-case tables: ConfigurationPartType accessory and shade map to 1 and 2, and
 * PartChooserItemType PART_ITEM and THEME_ITEM map to 1 and 2. Any other constant reads 0, as does
 * one missing at run time, since each NoSuchFieldError is caught.
 */
package analytics2;

import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;

public abstract class PartChooserSwitchMaps {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$ConfigurationPartType;
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$PartChooserItem$PartChooserItemType;

    static {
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
        // Sized by PartChooserItemType's runtime length, so indexing by any of its ordinals stays
        // in range.
        int[] iArr2 = new int[PartChooserItem.PartChooserItemType.values().length];
        try {
            iArr2[PartChooserItem.PartChooserItemType.PART_ITEM.ordinal()] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr2[PartChooserItem.PartChooserItemType.THEME_ITEM.ordinal()] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$PartChooserItem$PartChooserItemType = iArr2;
    }
}
