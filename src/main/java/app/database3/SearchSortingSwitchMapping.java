/*
 * Builds lookup tables at class load for the SearchField and ProjectSorting enums. Each listed
 * constant maps to a case number from 1 upward: four search fields and six sortings. A switch over
 * either enum reads the array at the constant's ordinal, so reordering an enum does not change
 * which case runs, and an unlisted constant maps to 0.
 */
package app.database3;

import com.talrerel.osmose.core.model.enums.project.ProjectSorting;
import com.talrerel.osmose.core.model.enums.project.SearchField;

public abstract class SearchSortingSwitchMapping {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$project$SearchField;
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$project$ProjectSorting;

    static {
        int[] iArr = new int[SearchField.values().length];
        try {
            iArr[SearchField.CUSTOM_TAGS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[SearchField.CUSTOMER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[SearchField.NAME.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[SearchField.USER_LOGIN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$talrerel$osmose$core$model$enums$project$SearchField = iArr;
        int[] iArr1 = new int[ProjectSorting.values().length];
        // For example, PRICE always maps to 5, whatever its ordinal. A constant missing at run
        // time raises NoSuchFieldError, which is caught so the other entries are still set.
        try {
            iArr1[ProjectSorting.DATE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr1[ProjectSorting.DATE_INVERSED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr1[ProjectSorting.NAME.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr1[ProjectSorting.NAME_INVERSED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr1[ProjectSorting.PRICE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr1[ProjectSorting.PRICE_INVERSED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$talrerel$osmose$core$model$enums$project$ProjectSorting = iArr1;
    }
}
