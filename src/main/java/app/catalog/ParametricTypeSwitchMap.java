/*
 * Translates each ParametricType ordinal into the case number that ParametricSettings.isComplete
 * switches on. Unlisted types stay 0 and reach its default branch. Catching NoSuchFieldError lets
 * the table still build if a constant is absent at runtime.
 */
package app.catalog;

import com.talrerel.osmose.core.model.enums.furniture.ParametricType;

public abstract class ParametricTypeSwitchMap {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$furniture$ParametricType;

    static {
        final int[] array = new int[ParametricType.values().length];
        try {
            array[ParametricType.OPTIMUM_CLASSIC.ordinal()] = 1;
        } catch (final NoSuchFieldError ignore) { }
        try {
            array[ParametricType.OPTIMUM_OPTISSIME.ordinal()] = 2;
        } catch (final NoSuchFieldError ignore) { }
        $SwitchMap$com$talrerel$osmose$core$model$enums$furniture$ParametricType = array;
    }
}
