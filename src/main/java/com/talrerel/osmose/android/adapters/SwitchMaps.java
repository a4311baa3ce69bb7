/*
 * Builds two ordinal-to-case-number tables when the class loads. One maps ChildType (FURNITURE to
 * 1, SERVER_CAPTURE to 2), and the other maps ListItemType (FOOTER_LINK to 1, FOOTER_TEXT to 2,
 * CATEGORY_CHILD to 3). Constants left unlisted read 0.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.enums.category_child.ChildType;

// Ordinal lookup tables used by enum switches
public abstract class SwitchMaps {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$category_child$ChildType;
    /**
     * Indexed by ListItemType ordinals and filled from that enum.
     */
    public static final int[] $SwitchMap$com$talrerel$osmose$android$adapters$CategoryItemType;

    static {
        // Each entry is guarded separately, so a NoSuchFieldError for one constant leaves its slot
        // at 0 without stopping the rest.
        int[] childTypes = new int[ChildType.values().length];
        try {
            childTypes[ChildType.FURNITURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            childTypes[ChildType.SERVER_CAPTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$enums$category_child$ChildType = childTypes;
        int[] itemTypes = new int[ListItemType.values().length];
        try {
            itemTypes[ListItemType.FOOTER_LINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ListItemType.FOOTER_TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            itemTypes[ListItemType.CATEGORY_CHILD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$android$adapters$CategoryItemType = itemTypes;
    }
}
