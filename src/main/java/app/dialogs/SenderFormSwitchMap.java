/*
 * Builds two lookup tables that turn SenderFormField and SenderFormCategory constants into fixed
 * case numbers, indexed by each constant's ordinal. A switch that reads table[x.ordinal()]
 * branches on these numbers, so its branches stay tied to constant names even if an enum is
 * reordered. Both arrays are filled once, when the class is initialized.
 */
package app.dialogs;

import com.talrerel.osmose.core.model.enums.cart.SenderFormCategory;
import com.talrerel.osmose.core.model.enums.cart.SenderFormField;

public abstract class SenderFormSwitchMap {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$cart$SenderFormField;
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$cart$SenderFormCategory;

    static {
        // Sized from the loaded enum, so every ordinal has a slot. Constants not listed below keep
        // 0, which matches no numbered case. Example: if CITY had ordinal 4, slot 4 would receive
        // 1.
        int[] fields = new int[SenderFormField.values().length];
        // Catching NoSuchFieldError lets a constant that is absent from the loaded enum leave its
        // entry at 0 instead of stopping class initialization.
        try {
            fields[SenderFormField.CITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fields[SenderFormField.EMAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fields[SenderFormField.FIRST_NAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fields[SenderFormField.LAST_NAME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            fields[SenderFormField.PHONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            fields[SenderFormField.ROOM_SURFACE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            fields[SenderFormField.STORE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            fields[SenderFormField.STORE_MANAGER_NAME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            fields[SenderFormField.STORE_NAME.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            fields[SenderFormField.STREET.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            fields[SenderFormField.ZIPCODE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            fields[SenderFormField.PROJECT_NAME.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$enums$cart$SenderFormField = fields;
        // Categories are numbered 1 to 7 on their own, independent of the field table: PHONE is 5
        // among fields but 4 among categories.
        int[] categories = new int[SenderFormCategory.values().length];
        try {
            categories[SenderFormCategory.ADDRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            categories[SenderFormCategory.EMAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            categories[SenderFormCategory.NAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            categories[SenderFormCategory.PHONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            categories[SenderFormCategory.PROJECT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            categories[SenderFormCategory.ROOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            categories[SenderFormCategory.STORE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$enums$cart$SenderFormCategory = categories;
    }
}
