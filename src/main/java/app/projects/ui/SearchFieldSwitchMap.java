/*
 * Static table from SearchField ordinals to switch case numbers 1 to 5. Each entry is set in its
 * own try, so a constant missing at run time raises NoSuchFieldError that is swallowed, leaving
 * that slot 0, which falls to the default case.
 */
package app.projects.ui;

import com.talrerel.osmose.core.model.enums.project.SearchField;

// Ordinal lookup table used by switches over SearchField.
public abstract class SearchFieldSwitchMap {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$project$SearchField;

    static {
        // Sized from values(), so every constant has a slot and unlisted ones stay 0.
        int[] iArr = new int[SearchField.values().length];
        try {
            iArr[SearchField.CUSTOMER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SearchField.CUSTOM_TAGS.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[SearchField.NAME.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[SearchField.USER_LOGIN.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[SearchField.PRICE.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$com$talrerel$osmose$core$model$enums$project$SearchField = iArr;
    }
}
