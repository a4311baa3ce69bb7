/*
 * Two static switch tables: ListAction ordinals map to cases 1 to 3 and ProjectSorting ordinals to
 * cases 1 to 6, in the order assigned below. Each assignment sits in its own try so a constant
 * missing at run time throws NoSuchFieldError, which is ignored and leaves that slot 0.
 */
package app.projects.ui;

import app.configurator.ListAction;
import com.talrerel.osmose.core.model.enums.project.ProjectSorting;

// Ordinal lookup tables used by switches over ProjectListAction and ProjectSorting.
public abstract class SortingSwitchMap {
    /**
     * Indexed by ListAction ordinal, whatever the field name says.
     */
    public static final int[] $SwitchMap$app$configurator$ProjectListAction;
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$project$ProjectSorting;

    static {
        int[] iArr = new int[ListAction.values().length];
        try {
            iArr[ListAction.DELETE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ListAction.SEARCH.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ListAction.SORT.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$app$configurator$ProjectListAction = iArr;
        // A separate array sized by ProjectSorting, so the two tables never share indexes.
        int[] iArr2 = new int[ProjectSorting.values().length];
        try {
            iArr2[ProjectSorting.DATE.ordinal()] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr2[ProjectSorting.DATE_INVERSED.ordinal()] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[ProjectSorting.NAME.ordinal()] = 3;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[ProjectSorting.NAME_INVERSED.ordinal()] = 4;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr2[ProjectSorting.PRICE.ordinal()] = 5;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr2[ProjectSorting.PRICE_INVERSED.ordinal()] = 6;
        } catch (NoSuchFieldError unused9) {
        }
        $SwitchMap$com$talrerel$osmose$core$model$enums$project$ProjectSorting = iArr2;
    }
}
