/*
 * Static table mapping ProjectNavigationType ordinals to switch case numbers 1 to 3; a constant
 * absent at run time raises a caught NoSuchFieldError, leaving its slot 0.
 */
package app.projects.ui;

import app.navigation3.ProjectNavigationType;

// Ordinal lookup table used by switches over PageType.
public abstract class PageTypeSwitchMap {
    public static final int[] $SwitchMap$app$pages$PageType;

    static {
        int[] iArr = new int[ProjectNavigationType.values().length];
        try {
            iArr[ProjectNavigationType.PROJECT_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ProjectNavigationType.SEARCH_RESULT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ProjectNavigationType.SINGLE_PROJECT.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$app$pages$PageType = iArr;
    }
}
